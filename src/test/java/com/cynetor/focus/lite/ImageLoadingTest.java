/*
 * Robolectric tests of the app's typed Glide wrapper and of two badge drawables. The first test
 * chains options on an AppRequestBuilder and checks that the options object stays the app's
 * subclass through chaining and cloning. It then loads a registered JPEG into an ImageView and
 * checks that the override size determines the bitmap. The second test compares the badges'
 * intrinsic sizes and samples one drawn pixel for the tint colour.
 */
package com.cynetor.focus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.cynetor.focus.lite.badges.GifVideoBadgeDrawable;
import com.cynetor.focus.lite.badges.GifVideoBadgeDrawableAlt;
import com.cynetor.focus.lite.internals.AppRequestBuilder;
import com.cynetor.focus.lite.internals.AppRequestManager;
import com.cynetor.focus.lite.internals.AppRequestOptions;
import com.cynetor.focus.lite.internals.GlideHelper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The image loading API over Glide, and the GIF and VIDEO badges. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aTypedChainLoadsAStandInImage() throws Exception {
        File photo = TestMedia.jpeg(tmp.getRoot(), "photo.jpg");
        TestMedia.register(tmp.getRoot());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);

        // GlideHelper supplies the app's manager, so asBitmap yields the typed AppRequestBuilder.
        AppRequestManager manager = GlideHelper.getRequestManager(activity);
        AppRequestBuilder<Bitmap> request = manager.asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.colorPrimary).override(32, 24).signature(new ObjectKey(1)).fitCenter();
        // Read by reflection because the builder does not expose its options field.
        assertTrue(ReflectionHelpers.getField(request, "requestOptions") instanceof AppRequestOptions);
        // The cast to RequestOptions checks that the inherited centerCrop and clone still return
        // the subclass.
        assertTrue(((RequestOptions) new AppRequestOptions()).centerCrop().clone() instanceof AppRequestOptions);

        request.load(TestMedia.uriOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)).into(view);
        // Glide decodes off the main thread, so the loop idles the looper until the result reaches
        // the view.
        Launch.until(() -> view.getDrawable() instanceof BitmapDrawable, 200);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(32, bitmap.getWidth());
        assertEquals(24, bitmap.getHeight());
    }

    @Test
    public void badgesAreSizedFromTheirLabelAndTinted() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Drawable gif = new GifVideoBadgeDrawable(activity, true);
        Drawable video = new GifVideoBadgeDrawableAlt(activity, false);
        assertTrue(gif.getIntrinsicWidth() > gif.getIntrinsicHeight());
        // The badge built with false is wider than the one built with true, and both are wider
        // than tall.
        assertTrue(video.getIntrinsicWidth() > gif.getIntrinsicWidth());

        Bitmap bitmap = Bitmap.createBitmap(video.getIntrinsicWidth(), video.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        video.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        video.draw(new Canvas(bitmap));
        // Samples one pixel near the top edge at mid-width. It must exactly equal
        // gifBadgeDarkImage, alpha included.
        assertEquals(ContextCompat.getColor(activity, R.color.gifBadgeDarkImage), bitmap.getPixel(bitmap.getWidth() / 2, 1));
    }
}
