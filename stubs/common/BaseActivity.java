package common;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in under a renamed name for androidx's AppCompatActivity, with its back dispatcher.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
}
