package common;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in under a renamed name for androidx's ActivityCompat permission calls.
 */
public final class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
