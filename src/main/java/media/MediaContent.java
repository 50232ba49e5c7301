/*
 * Supplies a Compose content lambda that embeds a classic FrameLayout through AndroidView. The
 * frame observes the activity's media view model and is rebuilt for each new item: a video gets a
 * VideoView with a MediaController, anything else an ImageView loaded through Glide. The activity
 * is the lifecycle owner of that observation, so updates follow its lifecycle.
 */
package media;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.cynetor.focus.lite.activities.Options;
import com.cynetor.focus.lite.compose.SingleMediaActivity;
import com.cynetor.focus.lite.internals.GlideHelper;
import com.cynetor.focus.lite.media.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The single media screen's content: the item of SingleMediaViewModel, an image or a video with
 * playback controls.
 */
public final class MediaContent implements Function2<Composer, Integer, Unit> {
    private final SingleMediaActivity activity;
    private final Uri uri;

    public MediaContent(SingleMediaActivity activity, int key, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        AndroidView_androidKt.AndroidView((Function1<Context, View>) this::mediaView, null, null, composer, 0, 0b110);
        return Unit.INSTANCE;
    }

    /**
     * Runs when AndroidView creates its view; the observer registered here replaces the frame's
     * content on each new value.
     */
    private View mediaView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        SingleMediaActivity.getMediaViewModel(activity).getPicture().observe(activity, item -> show(frame, item));
        return frame;
    }

    private void show(FrameLayout frame, MediaItem item) {
        // Old views are removed first, so a null item leaves the frame empty.
        frame.removeAllViews();
        if (item == null) return;
        // Brightness goes back to the system when the screen pauses.
        if (Options.isMaxBrightness()) {
            activity.getWindow().getAttributes().screenBrightness = 1.0f;
            activity.getWindow().setAttributes(activity.getWindow().getAttributes());
        }
        // The MIME type comes from the content resolver for the Uri this lambda was built with; a
        // null type takes the image branch.
        String type = activity.getContentResolver().getType(uri);
        if (type != null && type.startsWith("video/")) {
            VideoView video = new VideoView(frame.getContext());
            video.setMediaController(new MediaController(frame.getContext()));
            video.setVideoURI(item.uri);
            frame.addView(video);
        } else {
            // Wrapping its content, the image loads at the size of the display.
            ImageView image = new ImageView(frame.getContext());
            frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // fitCenter keeps the aspect ratio inside the size Glide resolves for the view.
            GlideHelper.getRequestManager(activity).asBitmap().fitCenter().load(item.uri).into(image);
        }
    }
}
