package coroutines;

import kotlinx.coroutines.Dispatchers;

import scheduling.IoDispatcher;

/**
 * Stand-in under a renamed name for kotlinx-coroutines' Dispatchers.
 */
public final class DispatcherProvider {
    public static final IoDispatcher io = new IoDispatcher(Dispatchers.getIO());
}
