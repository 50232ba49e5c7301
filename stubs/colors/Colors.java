package colors;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.a_2;

/**
 * Stand-in under a renamed name for Compose's Color.Black and Color.copy(alpha), on Compose's
 * packed colour values.
 */
public final class Colors {
    public static final long baseColor = ColorKt.Color(0xFF000000);

    public static long withAlpha(long color, float alpha) {
        return ColorKt.Color(Math.round(alpha * 255) << 24 | (a_2.n(color) & 0xFFFFFF));
    }
}
