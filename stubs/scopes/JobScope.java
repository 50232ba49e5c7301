package scopes;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in under a renamed name for a kotlinx-coroutines CoroutineScope.
 */
public final class JobScope implements CoroutineScope {
    private final CoroutineScope scope;

    public JobScope(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
