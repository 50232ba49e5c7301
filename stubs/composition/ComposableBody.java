package composition;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Stand-in under a renamed name for Compose's composableLambdaInstance.
 */
public final class ComposableBody {
    public final ComposableLambda lambda;

    public ComposableBody(int key, Object block, boolean tracked) {
        lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }
}
