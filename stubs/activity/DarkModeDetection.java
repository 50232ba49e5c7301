package activity;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stand-in under a renamed name for androidx.activity's dark-mode detection of a system bar style.
 */
public interface DarkModeDetection {
    DarkModeDetection DEFAULT = resources ->
            (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

    boolean isDark(Resources resources);
}
