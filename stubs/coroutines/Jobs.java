package coroutines;

import kotlinx.coroutines.SupervisorKt;

/**
 * Stand-in under a renamed name for kotlinx-coroutines' SupervisorJob().
 */
public final class Jobs {
    public static SupervisorHandle supervisor() {
        return new SupervisorHandle(SupervisorKt.SupervisorJob(null));
    }
}
