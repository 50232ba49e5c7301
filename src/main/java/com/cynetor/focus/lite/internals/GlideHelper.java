/*
 * Returns Glide's request manager for a context or support fragment, cast to AppRequestManager;
 * the cast throws ClassCastException if Glide hands back any other RequestManager subclass.
 */
package com.cynetor.focus.lite.internals;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager getRequestManager(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }
}
