package coroutines;

import kotlinx.coroutines.CompletableJob;

/**
 * Stand-in under a renamed name for a kotlinx-coroutines supervisor job.
 */
public final class SupervisorHandle {
    public final CompletableJob job;

    public SupervisorHandle(CompletableJob job) {
        this.job = job;
    }
}
