package viewmodels;

import android.app.Application;

import com.cynetor.focus.lite.models.PicturesViewModel;

/**
 * The gallery of the Compose main screen.
 */
public class MainViewModel extends PicturesViewModel {
    public MainViewModel(Application application) {
        super(application);
    }
}
