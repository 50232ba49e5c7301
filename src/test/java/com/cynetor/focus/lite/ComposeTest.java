/*
 * Robolectric tests of the Compose main and single-media screens, run over a temporary folder
 * holding one JPEG with a set EXIF date, which TestMedia registers before every test. Pictures and
 * images load asynchronously, so checks first poll through Launch.until for the expected view to
 * appear in the window's view tree. The provider-lambda checks compare what each provider returns,
 * selected by its integer, with the activity's own factory, store and extras.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.graphics.a_2;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import base.ExtrasProvider;
import base.OwnerProvider;
import base.ProducerProvider;

import colors.Colors;

import com.cynetor.focus.lite.application.App;
import com.cynetor.focus.lite.compose.MainComposeActivity;
import com.cynetor.focus.lite.compose.SingleMediaActivity;
import com.cynetor.focus.lite.models.SinglePictureViewModelFactory;

import extras.DefaultExtras;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import viewmodels.MediaViewModel;

/** The Compose screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;

    @Before
    public void media() throws Exception {
        photo = TestMedia.jpeg(tmp.getRoot(), "photo.jpg", "DateTime", "2024:05:02 10:00:00");
        TestMedia.register(tmp.getRoot());
    }

    @Test
    public void theGalleryUnderScrimmedBars() throws Exception {
        // commit is synchronous, so the preference is written before the activity reads it during
        // setup.
        App.getPrefs().edit().putBoolean("max_brightness", true).commit();
        MainComposeActivity main = Robolectric.buildActivity(MainComposeActivity.class).setup().get();
        // Waits up to 200 steps for the first TextView, the month header, because pictures load
        // off the main thread.
        Launch.until(() -> Launch.find(main.getWindow().getDecorView(), TextView.class) != null, 200);
        assertEquals("May, 2024", Launch.find(main.getWindow().getDecorView(), TextView.class).getText().toString());
        // Two adapter items: one month label plus the single photo.
        assertEquals(2, Launch.find(main.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        // 0x4D000000 is black at alpha 0x4D (77 of 255, about 0.3). This matches the
        // withAlpha(baseColor, 0.3f) value checked in coloursAndViewModelLambdas.
        assertEquals(0x4D000000, main.getWindow().getStatusBarColor());
        assertEquals(0x4D000000, main.getWindow().getNavigationBarColor());
        // 1.0f is full window brightness, expected because max_brightness was committed above.
        assertEquals(1.0f, main.getWindow().getAttributes().screenBrightness, 0);
        assertTrue(main.mediaViewModel.getValue() instanceof MediaViewModel);
    }

    @Test
    public void singleMediaShowsTheSentItem() throws Exception {
        Uri uri = TestMedia.uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ActivityController<SingleMediaActivity> controller = Robolectric.buildActivity(SingleMediaActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)).setup();
        SingleMediaActivity single = controller.get();
        // The image decodes asynchronously, so the loop waits until a BitmapDrawable is set.
        Launch.until(() -> image(single) != null && image(single).getDrawable() instanceof BitmapDrawable, 200);
        assertTrue(image(single).getDrawable() instanceof BitmapDrawable);
        assertEquals(photo.getPath(), SingleMediaActivity.getMediaViewModel(single).getPicture().getValue().path);

        // Raised by hand so the pause check proves the activity resets it. -1 is the window value
        // for following the system setting.
        single.getWindow().getAttributes().screenBrightness = 1.0f;
        controller.pause();
        assertEquals(-1.0f, single.getWindow().getAttributes().screenBrightness, 0);
        // Back goes through the dispatcher, where an enabled callback handles it and finishes the
        // activity.
        single.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(single.isFinishing());

        // Without an EXTRA_STREAM the activity finishes during setup and adds no content view.
        SingleMediaActivity empty = Robolectric.buildActivity(SingleMediaActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(0, ((ViewGroup) empty.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void coloursAndViewModelLambdas() {
        // baseColor converts to opaque black. At 0.3 alpha the result matches the scrim colour
        // asserted in the main-screen test.
        assertEquals(0xFF000000, a_2.n(Colors.baseColor));
        assertEquals(0x4D000000, a_2.n(Colors.withAlpha(Colors.baseColor, 0.3f)));

        SingleMediaActivity single = Robolectric.buildActivity(SingleMediaActivity.class,
                new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))).get();
        // The integer passed with the activity selects what the provider returns: 0 gives the
        // default factory and 1 gives the view-model store.
        assertSame(single.getDefaultViewModelProviderFactory(), new OwnerProvider(single, 0).invoke());
        assertSame(single.getViewModelStore(), new OwnerProvider(single, 1).invoke());
        // For ProducerProvider, 4 and 5 give the activity's own factory and store, while 2 gives a
        // SinglePictureViewModelFactory.
        assertSame(single.getDefaultViewModelProviderFactory(), new ProducerProvider(single, 4).invoke());
        assertTrue(new ProducerProvider(single, 2).invoke() instanceof SinglePictureViewModelFactory);
        assertSame(single.getViewModelStore(), new ProducerProvider(single, 5).invoke());
        assertSame(CreationExtras.Empty.INSTANCE, new ExtrasProvider(single, 1).invoke());
        // With no producer, DefaultExtras falls back to the empty extras. With a producer, it
        // returns what the producer gives.
        assertSame(CreationExtras.Empty.INSTANCE, new DefaultExtras(null, 6, single).invoke());
        assertSame(single, new DefaultExtras(() -> single, 6, single).invoke());
    }

    private static ImageView image(SingleMediaActivity single) {
        return Launch.find(single.getWindow().getDecorView(), ImageView.class);
    }
}
