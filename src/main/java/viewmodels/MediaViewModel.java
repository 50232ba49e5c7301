package viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * The Compose screens' media state; their contents keep none of it yet, so it holds nothing.
 */
public class MediaViewModel extends ViewModel {
}
