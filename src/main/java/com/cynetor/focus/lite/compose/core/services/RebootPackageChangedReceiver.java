/*
 * Receives broadcasts as a BroadcastReceiver; its onReceive takes no action on any intent it is
 * given.
 */
package com.cynetor.focus.lite.compose.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RebootPackageChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
