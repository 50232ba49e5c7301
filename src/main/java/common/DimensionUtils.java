/*
 * Converts dp to pixels: 8 dp at density 3.0 is 24 px.
 */
package common;

import android.content.Context;

public final class DimensionUtils {
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
