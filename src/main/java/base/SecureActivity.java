package base;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Base of the screens that other apps open.
 */
public class SecureActivity extends BaseActivity {
    public OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
