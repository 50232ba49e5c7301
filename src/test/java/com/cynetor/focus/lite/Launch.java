/*
 * A single JUnit test that serves as a command-line runner. It grants every permission the
 * manifest requests and optionally registers a media folder. It picks the launcher activity or one
 * named by a system property and starts it, adding a shared Uri if one is given. After background
 * work settles it prints the visible view tree, the latest toast, any showing dialog and each
 * started intent, then saves a PNG of the window. The static helpers settle, until and find are
 * shared with the other tests for waiting on the main looper and searching view trees.
 */
package com.cynetor.focus.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric with its manifest, App and resources, opens one screen
 * (-Dscreen=simple name, else the launcher) over the media store stand-in on -Dmedia=folder, with
 * -Duri=uri as EXTRA_STREAM, prints it and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // As a user tapping Allow on every permission the manifest asks for.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);

        if (System.getProperty("media") != null) TestMedia.register(new java.io.File(System.getProperty("media")));

        // The default target is the manifest's launcher intent for this package.
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            intent = null;
            for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // Matches the class name's last segment, so "Main" picks a class ending in ".Main"
                // but not one ending in ".MainComposeActivity". If several match, the last one
                // listed wins.
                if (info.name.endsWith("." + screen)) intent = new Intent().setClassName(app, info.name);
            }
            if (intent == null) throw new IllegalArgumentException("No activity " + screen + " in the manifest");
        }
        if (System.getProperty("uri") != null) {
            // The Uri goes on whichever intent was chosen, and the action becomes SEND.
            intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(System.getProperty("uri")));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Gives loaders and background tasks about a second before anything is printed.
        settle();

        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), 0);
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), 1);
        }
        // Drains the queue of started intents, printing each one with its extras.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started + " " + started.getExtras());
        }

        View decor = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps a zero-size window from making createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    /** Lets the main looper and the app's background tasks finish. */
    public static void settle() throws InterruptedException {
        // A condition that never holds makes until run all 20 steps, about one second of 50 ms
        // sleeps.
        until(() -> false, 20);
    }

    /** Lets them run until done holds, for at most steps of 50 ms. */
    public static void until(BooleanSupplier done, int steps) throws InterruptedException {
        // done is checked before each step, so a condition already true costs no sleep. With 200
        // steps and a condition that never holds, the loop sleeps 200 times, about 10 s.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever background work posted to the main looper during the last
        // sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the view itself is tested before its children, so an outer match wins.
        if (type.isInstance(view)) return type.cast(view);
        // For a view that is not a ViewGroup the loop never runs, and null is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(View view, int depth) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        // Only ids with a nonzero top byte are looked up by name. Ids from View.generateViewId
        // have a zero top byte and no resource entry.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // The checked state is printed so switches and checkboxes can be read from the output.
        if (view instanceof CompoundButton) line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth + 1);
        }
    }
}
