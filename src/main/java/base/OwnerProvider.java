package base;

import androidx.activity.ComponentActivity;

/**
 * MainComposeActivity's view-model lambdas for MainViewModel: 0 the factory, 1 the store, as in
 * ProducerProvider.
 */
public final class OwnerProvider extends ProducerProvider {
    public OwnerProvider(ComponentActivity activity, int which) {
        super(activity, which);
    }
}
