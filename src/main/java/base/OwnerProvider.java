package base;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * MainComposeActivity's view-model lambdas for MainViewModel: 0 the factory, 1 the store.
 */
public final class OwnerProvider implements Function0<Object> {
    private final ComponentActivity activity;
    private final int which;

    public OwnerProvider(ComponentActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public Object invoke() {
        return which == 0 ? activity.getDefaultViewModelProviderFactory() : activity.getViewModelStore();
    }
}
