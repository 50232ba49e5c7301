package base;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The activities' creation-extras lambdas; each number gives the activity's default extras.
 */
public final class ExtrasProvider implements Function0<Object> {
    private final ComponentActivity activity;

    public ExtrasProvider(ComponentActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
