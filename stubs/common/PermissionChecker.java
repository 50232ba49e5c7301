package common;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in under a renamed name for androidx's ContextCompat.checkSelfPermission.
 */
public final class PermissionChecker {
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
