package common;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in under a renamed name for androidx's WindowInsetsCompat and
 * ViewCompat.setOnApplyWindowInsetsListener.
 */
public final class ViewInsets {
    private final WindowInsetsCompat insets;

    private ViewInsets(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /**
     * Top, right and bottom are offered but not left, which WindowInsetsCompat also gives.
     */
    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    public WindowInsetsCompat consumeInsets() {
        return insets.consumeSystemWindowInsets();
    }

    public static void setInsetsListener(View view, WindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener == null ? null
                : (v, insets) -> listener.onApplyWindowInsets(v, new ViewInsets(insets)));
    }
}
