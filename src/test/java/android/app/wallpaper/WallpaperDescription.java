package android.app.wallpaper;

/**
 * An Android 16 class that Robolectric 4.18.1's wallpaper shadow names in its methods: without it
 * WallpaperManager can't load on SDK 35. Nothing uses it.
 */
public final class WallpaperDescription {
}
