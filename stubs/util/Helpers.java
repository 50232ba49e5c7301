package util;

import coroutines.SupervisorHandle;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

import scheduling.IoDispatcher;
import scopes.JobScope;

/**
 * Stand-in under a renamed name for the Kotlin intrinsics and kotlinx-coroutines calls the
 * compiled Kotlin code made; each hands on to the library.
 */
public final class Helpers {

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static CoroutineContext plus(IoDispatcher dispatcher, SupervisorHandle supervisor) {
        return dispatcher.dispatcher.plus(supervisor.job);
    }

    public static JobScope createScope(CoroutineContext context) {
        return new JobScope(CoroutineScopeKt.CoroutineScope(context));
    }

    /**
     * Kotlin's launch with default arguments: bit 1 of mask takes the empty context, bit 2 the
     * default start.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job launch(JobScope scope, CoroutineContext context, CoroutineStart start,
                             Function2 block, int mask) {
        return BuildersKt.launch(scope,
                (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block);
    }

    public static void cancel(JobScope scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}
