/*
 * Runs each command on a delegate executor. If the delegate throws RejectedExecutionException, the
 * paired future is completed with that exception and the caller sees no throw.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FailOnRejectExecutor implements Executor {
    public final Executor delegate;
    public final SettableFutureBase future;

    public FailOnRejectExecutor(Executor delegate, SettableFutureBase future) {
        this.delegate = delegate;
        this.future = future;
    }

    public final void execute(Runnable command) {
        Executor executor = this.delegate;

        try {
            executor.execute(command);
        } catch (RejectedExecutionException e) {
            SettableFutureBase target = this.future;
            target.setException(e);
        }
    }
}
