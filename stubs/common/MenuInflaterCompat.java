package common;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;

/**
 * Stand-in under a renamed name for androidx's SupportMenuInflater.
 */
public final class MenuInflaterCompat extends SupportMenuInflater {
    public MenuInflaterCompat(Context context) {
        super(context);
    }
}
