package pictures;

import com.cynetor.focus.lite.events.MediaUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the app that new media arrived, as the new-media broadcast receiver in App does.
 */
public class PictureHandler {

    public void scan() {
        EventBus.getDefault().post(new MediaUpdateEvent());
    }
}
