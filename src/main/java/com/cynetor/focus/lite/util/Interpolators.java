/*
 * Loads the platform fast-out-slow-in interpolator once and caches it statically; only the context
 * from the first call is used, and later contexts are ignored.
 */
package com.cynetor.focus.lite.util;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class Interpolators {

    private static Interpolator interpolator;

    public static Interpolator getFastOutSlowInInterpolator(Context context) {
        if (interpolator == null) {
            interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        }
        return interpolator;
    }
}
