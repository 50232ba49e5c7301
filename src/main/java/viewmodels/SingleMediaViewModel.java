package viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.cynetor.focus.lite.media.MediaItem;

/**
 * One item by Uri, as the single media screen shows it.
 */
public interface SingleMediaViewModel {
    MutableLiveData<MediaItem> getPicture();
}
