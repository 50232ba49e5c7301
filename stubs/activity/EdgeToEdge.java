package activity;

import android.app.UiModeManager;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Stand-in under a renamed name for androidx.activity's EdgeToEdge (activity 1.8, newer than this
 * build can take): the content draws behind the system bars, which take the style's scrim.
 */
public final class EdgeToEdge {
    public static void enable(ComponentActivity activity, BarStyle style) {
        boolean dark = style.nightMode == UiModeManager.MODE_NIGHT_YES || style.nightMode == UiModeManager.MODE_NIGHT_AUTO
                && style.detection.isDark(activity.getResources());
        int scrim = dark ? style.darkScrim : style.lightScrim;
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(scrim);
        window.setNavigationBarColor(scrim);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!dark);
        controller.setAppearanceLightNavigationBars(!dark);
    }
}
