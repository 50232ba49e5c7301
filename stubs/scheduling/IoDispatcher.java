package scheduling;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stand-in under a renamed name for kotlinx-coroutines' IO dispatcher.
 */
public final class IoDispatcher {
    public final CoroutineDispatcher dispatcher;

    public IoDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
