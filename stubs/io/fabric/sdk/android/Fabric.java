package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, the crash-report service's start-up call: nothing is sent anywhere.
 */
public final class Fabric {
    public static void with(Context context, Crashlytics... kits) {
    }
}
