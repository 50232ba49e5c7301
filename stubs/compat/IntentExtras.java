package compat;

import android.content.Intent;

/**
 * Stand-in under a renamed name for the typed Intent.getParcelableExtra of API 33.
 */
public final class IntentExtras {
    public static <T> T getParcelableExtra(Intent intent, String name, Class<T> type) {
        return intent.getParcelableExtra(name, type);
    }
}
