package androidx.compose.ui.graphics;

/**
 * Stand-in for Compose's Color.toArgb(), which Java can't call (its name is mangled): an sRGB
 * colour, as Colors makes them, keeps its ARGB value in the upper 32 bits of the packed value.
 */
public final class a_2 {
    public static int n(long color) {
        return (int) (color >>> 32);
    }
}
