/*
 * A back-press callback, enabled from construction, that finishes the activity it was given in
 * place of the default back handling.
 */
package navigation;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back leaves the screen.
 */
public final class BackCallback extends OnBackPressedCallback {
    private final Activity activity;

    public BackCallback(Activity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
