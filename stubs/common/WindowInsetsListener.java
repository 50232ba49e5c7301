package common;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in under a renamed name for androidx's OnApplyWindowInsetsListener.
 */
public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, ViewInsets insets);
}
