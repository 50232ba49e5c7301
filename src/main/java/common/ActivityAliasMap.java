package common;

import com.cynetor.focus.lite.wallpapers.wallpapercropper.WallpaperCropActivity;

import java.util.Collections;
import java.util.Map;

/**
 * The manifest entry that starts each of the app's own activities.
 */
public final class ActivityAliasMap {
    public static final Map<Class<?>, Class<?>> aliases =
            Collections.singletonMap(WallpaperCropActivity.class, WallpaperCropActivity.class);
}
