/*
 * Robolectric tests of the Main activity over a temporary folder holding one EXIF-tagged JPEG and
 * one newer video, registered before each test. start grants the given permissions, builds and
 * resumes the activity and settles background loading. startOnPhoto also grants storage and media
 * location and moves the pager to the photo at index 1, since the newer video sits at index 0.
 * Taps go through helpers that idle the main looper afterwards, because bound click listeners
 * accept a new click only after it has run. The remaining helpers reach the fragment manager,
 * permission state and popup windows through Robolectric shadows or reflection.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.focus.lite.activities.Main;
import com.cynetor.focus.lite.activities.Options;
import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.events.MediaUpdateEvent;
import com.cynetor.focus.lite.wallpapers.wallpapercropper.WallpaperCropActivity;

import common.DeleteDialogFragment;
import common.NoAppDialogFragment;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The main screen and the viewer's actions, over the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    @Before
    public void media() throws Exception {
        photo = TestMedia.jpeg(tmp.getRoot(), "photo.jpg", "DateTime", "2024:05:02 10:00:00", "Make", "Canon",
                "Model", "EOS 5D", "PixelXDimension", "4000", "PixelYDimension", "3000", "ShutterSpeedValue", "7/1",
                "PhotographicSensitivity", "200", "ApertureValue", "2/1", "FocalLength", "425/100");
        TestMedia.video(tmp.getRoot(), "clip.mp4", 1717236000000L); // 2024-06-01
        TestMedia.register(tmp.getRoot());
        // Bound views take one tap until the main looper runs; a looper of an earlier test may not have.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private Main start(String... granted) throws InterruptedException {
        // Permissions not passed stay denied. The permission test relies on this by passing none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Launch.settle();
        return main;
    }

    private Main startOnPhoto() throws InterruptedException {
        Main main = start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        // false skips the scroll animation, so the current item changes at once.
        main.viewPager.setCurrentItem(1, false);
        return main;
    }

    @Test
    public void pagesAndListsByMonthAndReloads() throws Exception {
        // Committed before start, so both options are in place when the activity starts.
        App.getPrefs().edit().putBoolean("amoled", true).putBoolean("max_brightness", true).commit();
        Main main = startOnPhoto();
        assertEquals(2, main.viewPager.getAdapter().getItemCount());
        RecyclerView months = main.picturesRecyclerView;
        // Four rows: the video's month label and tile, then the photo's label and tile.
        assertEquals(4, months.getAdapter().getItemCount());
        assertEquals("June, 2024", ((TextView) months.getChildAt(0)).getText().toString());
        // The video tile at position 1 carries a foreground drawable, while the photo tile at 3
        // has none.
        assertTrue(((ImageView) months.getChildAt(1)).getForeground() != null);
        assertNull(((ImageView) months.getChildAt(3)).getForeground());
        assertEquals(Color.BLACK, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(1.0f, main.getWindow().getAttributes().screenBrightness, 0);

        // Tapping a tile moves the pager to that item, index 0 for the video.
        months.getChildAt(1).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        main.fab.performClick();
        assertEquals(Options.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new file plus a posted MediaUpdateEvent makes the activity reload, and the pager grows
        // to three items asynchronously.
        TestMedia.jpeg(tmp.getRoot(), "new.jpg");
        TestMedia.register(tmp.getRoot());
        EventBus.getDefault().post(new MediaUpdateEvent());
        Launch.until(() -> main.viewPager.getAdapter().getItemCount() == 3, 200);
        assertEquals(3, main.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void shareEditAndDelete() throws Exception {
        Main main = startOnPhoto();
        tap(main.findViewById(R.id.share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share opens a chooser, and the actual SEND intent is the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getCurrentItem().uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());

        tap(main.findViewById(R.id.edit));
        // With no app able to edit, a dialog appears instead. It is dismissed before an editor is
        // registered for the exact EDIT intent.
        assertTrue(dialog(main) instanceof NoAppDialogFragment);
        ((DialogFragment) dialog(main)).dismiss();
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_EDIT, main.getCurrentItem().uri), editor());
        tap(main.findViewById(R.id.edit));
        assertEquals(Intent.ACTION_EDIT, shadowOf(main).getNextStartedActivity().getAction());

        tap(main.findViewById(R.id.delete));
        assertTrue(dialog(main) instanceof DeleteDialogFragment);
        ((AlertDialog) ((DialogFragment) dialog(main)).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.until(() -> main.viewPager.getAdapter().getItemCount() == 1, 200);
        assertFalse(photo.exists());
        assertEquals(1, main.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void infoCardShowsTheDetailsAndBackClosesItFirst() throws Exception {
        Main main = startOnPhoto();
        // The card fills asynchronously, hence the wait before checking it.
        tap(main.details);
        Launch.until(() -> main.detailsCard.getVisibility() == View.VISIBLE, 200);
        assertEquals(View.VISIBLE, main.detailsCard.getVisibility());
        assertTrue(main.date.getText().toString().contains("2024"));
        String file = main.filePath.getText().toString();
        // 4000 x 3000 pixels is 12,000,000, shown as 12.0MP.
        assertTrue(file, file.startsWith(photo.getPath() + "\n12.0MP   4000 x 3000   "));
        // Worked from the tags above: ApertureValue 2 gives f/2.0 (√2 squared), ShutterSpeedValue
        // 7 gives 1/2^7 = 1/128 s, FocalLength 425/100 = 4.25 shows as 4.3mm, and ISO comes from
        // PhotographicSensitivity.
        assertEquals("Canon EOS 5D\nf/2.0   1/128 sec   4.3mm   ISO200", main.cameraModel.getText().toString());
        tap(main.details);
        assertEquals(View.GONE, main.detailsCard.getVisibility());

        tap(main.details);
        Launch.until(() -> main.detailsCard.getVisibility() == View.VISIBLE, 200);
        // The first back only closes the open card. The second finishes the activity.
        main.onBackPressed();
        assertEquals(View.GONE, main.detailsCard.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void overflowMenu() throws Exception {
        Main main = startOnPhoto();
        String uri = main.getCurrentItem().uri.toString();
        tap(main.details); // the card opens the stream with the original-media Uri, not the item's
        Launch.until(() -> main.detailsCard.getVisibility() == View.VISIBLE, 200);
        tap(main.findViewById(R.id.share));
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(List.of("Print", "Set as wallpaper", "Add to favourites"), menu(main));
        // Position 2 is the favourites entry. The preference is keyed by the item's Uri string,
        // with the file path as its value.
        click(main, 2);
        assertEquals(photo.getPath(), App.getPrefs().getAll().get(uri));
        assertEquals(View.VISIBLE, main.favicon.getVisibility());
        assertEquals(View.GONE, main.noFavsPlaceholder.getVisibility());
        assertEquals("Remove from favourites", menu(main).get(2));
        click(main, 2);
        assertFalse(App.getPrefs().contains(uri));

        // Called only to open the popup before the click; its titles are not needed here.
        menu(main);
        click(main, 1);
        // Set as wallpaper starts a crop for a result. The cropper, built from that same intent,
        // finishes with RESULT_OK, which is then delivered back to Main.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        WallpaperCropActivity cropper = Robolectric.buildActivity(WallpaperCropActivity.class, crop).create().get();
        assertEquals(Main.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(main).receiveResult(crop, Main.RESULT_OK, null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        menu(main);
        click(main, 0); // print
        PackageInfo palette = new PackageInfo();
        // Installing the package named by this string resource adds a fourth menu entry, Colour
        // palette.
        palette.packageName = main.getString(R.string.graphice_pkg);
        shadowOf(pm).installPackage(palette);
        assertEquals("Colour palette", menu(main).get(3));
        main.viewPager.setCurrentItem(0, false);
        // On the video only the favourites entry is offered.
        assertEquals(List.of("Add to favourites"), menu(main));
        // With a null MIME type the menu still offers only favourites.
        main.getCurrentItem().mimeType = null; // a store row with no MIME type
        assertEquals(List.of("Add to favourites"), menu(main));
    }

    @Test
    public void permissionsAreAskedAgainOnlyWhileARationaleMayShow() throws Exception {
        Main main = start();
        Object first = shadowOf(main).getLastRequestedPermission();
        // The first request uses code 0.
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int[] denied = {PackageManager.PERMISSION_DENIED};
        answer(main, storage, denied);
        // While no rationale may show, a denial does not ask again: the last request is still the
        // same object.
        assertTrue(first == shadowOf(main).getLastRequestedPermission());
        shadowOf(pm).setShouldShowRequestPermissionRationale(storage, true);
        answer(main, storage, denied);
        // Once a rationale may show, a denial asks for storage again.
        assertEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // A favourite is stored under the current item's Uri before storage is granted. After the
        // grant, the favourite icon is visible.
        App.getPrefs().edit().putString(main.getCurrentItem().uri.toString(), "clip.mp4").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        answer(main, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, main.favicon.getVisibility());

        tap(main.details);
        // Opening details asks for a permission under request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void videoPlaysAndPauses() throws Exception {
        Main main = start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pager's inner RecyclerView holds the pages, and page 0 is the video. Its child 0 is
        // the VideoView and child 1 is the overlay hidden during playback.
        View page = ((RecyclerView) main.viewPager.getChildAt(0)).getChildAt(0);
        VideoView video = (VideoView) ((android.view.ViewGroup) page).getChildAt(0);
        // Successive taps toggle between playing and paused.
        page.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.GONE, ((android.view.ViewGroup) page).getChildAt(1).getVisibility());
        page.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }

    /** As the system answers a request: the request is over when the activity hears the result. */
    private static void answer(Main main, String permission, int[] results) {
        // Activity drops a new permission request while one is marked as pending. Clearing the
        // flag lets the result handler issue another request.
        ReflectionHelpers.setField(android.app.Activity.class, main, "mHasCurrentPermissionsRequest", false);
        // Request code 0 matches the code of the first request.
        main.onRequestPermissionsResult(0, new String[]{permission}, results);
    }

    /** A tap on a bound view, which takes the next tap only once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Object dialog(Main main) {
        // Idling runs pending fragment transactions, so a dialog fragment just shown is already in
        // the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<?> fragments = main.getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken as the dialog.
        return fragments.get(fragments.size() - 1);
    }

    private static ResolveInfo editor() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        // Any names will do; only a match for the EDIT intent is needed.
        info.activityInfo.packageName = "com.example.editor";
        info.activityInfo.name = "com.example.editor.Edit";
        return info;
    }

    /** Opens the overflow menu; the titles of its entries. */
    private static List<String> menu(Main main) {
        // The more button opens the popup menu in a window of its own.
        tap(main.findViewById(R.id.more));
        ListView list = popupList();
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is the MenuItem itself, so its title is read directly.
            titles.add(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static void click(Main main, int position) {
        ListView list = popupList();
        // The click goes to the ListView directly, with the position also used as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static ListView popupList() {
        // The popup is a separate window outside the activity's view tree, so its root is taken
        // from WindowManagerGlobal's private list of views.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(MainTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        // The last root view added is taken as the open popup.
        return Launch.find(views.get(views.size() - 1), ListView.class);
    }
}
