/*
 * Runs tasks in one of two modes fixed by the constructor. Mode 0 borrows an executor from an
 * ExecutorPool on first use and returns it on shutdown. Mode 1 forwards to a fixed executor and
 * reports rejections to a FailureHandler.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorWrapper implements Executor {
	public final int mode;

	public final Object pool;
	public Executor executor;

	public ExecutorWrapper(ExecutorPool executorPool) {
		super();
		this.mode = 0;

		Preconditions6.checkNotNull(executorPool, "executorPool");
		pool = executorPool;
	}

	public ExecutorWrapper(FailureHandler failureHandler, Executor executor) {
		super();
		this.mode = 1;

		this.executor = executor;
		pool = failureHandler;
	}

	/**
	 * Only mode 0 releases; the field is nulled so a later execute acquires again.
	 */
	public void shutdown() {
		synchronized (this) {
			if (mode == 0 && executor != null) {
				ExecutorPool executorPool = (ExecutorPool) pool;
				executorPool.release(this.executor);
				this.executor = null;
			}
		}
	}

	@Override
	public final void execute(Runnable runnable) {
		int mode = this.mode;
		switch (mode) {
			case 0: {
				Executor current;
				// Acquisition happens under the lock, but the task runs outside it.
				synchronized(this) {
					if (executor == null) {
						ExecutorPool executorPool = (ExecutorPool) pool;
						Executor access = (Executor) executorPool.acquire();
						Preconditions6.checkNotNullResult(access, executor, "%s.getObject()");
						executor = access;
					}
					current = executor;
				}

				current.execute(runnable);
				return;
			}
			default: {
				try {
					Executor obj = executor;
					obj.execute(runnable);
				} catch (RejectedExecutionException e) {
					FailureHandler giftedEventDeliverer = (FailureHandler) pool;
					giftedEventDeliverer.onFailure(e);
				}
				return;
			}
		}
	}
}
