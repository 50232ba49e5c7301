package base;

import androidx.activity.ComponentActivity;

/**
 * Base of the Compose screens.
 */
public class BaseActivity extends ComponentActivity {
}
