/*
 * Starts a coroutine body with a receiver and a completion continuation and resumes it once with
 * Unit. Any failure during startup is passed to the completion and then rethrown to the caller.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStarter {
    public static final void startCoroutine(Function2 block, CoroutineBase receiver, CoroutineBase completion) {
        try {
            Continuation continuation = IntrinsicsKt.b(IntrinsicsKt.a(receiver, completion, block));
            DispatchedResumer.resumeCancellable(Unit.INSTANCE, continuation);
        } catch (Throwable e) {
            Throwable failure = e;
            // A DispatchFailure is unwrapped so that both the completion and the caller see its
            // cause.
            if (failure instanceof DispatchFailure) {
                failure = ((DispatchFailure) failure).cause;
            }
            completion.resumeWith(ResultKt.a(failure));
            throw sneakyThrow(failure);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased generic cast lets a checked throwable escape without being declared.
        throw (T) thrown;
    }
}
