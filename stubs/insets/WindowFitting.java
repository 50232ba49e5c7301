package insets;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Stand-in under a renamed name for androidx's WindowCompat.setDecorFitsSystemWindows.
 */
public final class WindowFitting {
    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
