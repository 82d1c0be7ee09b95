/*
 * Borrows a PoolEntry from an EventLoop for one worker's life. The constructor takes an idle entry
 * from the loop's queue, or creates and registers a new one. schedule forwards tasks to that
 * entry, tracked in the worker's DisposableList. dispose cancels those tasks and offers the entry
 * back to the queue with a new expiration time.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper to allow borrowing an existing thread from a pool and returning it back.
 */
public final class EventLoopWorker extends WorkerBase implements Runnable {

	public final EventLoop parent;

	public final AtomicBoolean disposed;

	public final PoolEntry entry;

	public final DisposableList disposables;

	public EventLoopWorker(final EventLoop provider) {
		this.disposed = new AtomicBoolean();
		this.parent = provider;
		this.disposables = new DisposableList(0);
		PoolEntry e;

		if (provider.holder.shutdown) {
			e = PoolConstants.SHUTDOWN_ENTRY;
		} else
			while (true) {
				if (provider.queue.isEmpty()) {
					e = new PoolEntry(provider.threadFactory);
					provider.holder.add(e);
					break;
				}

				e = (PoolEntry) provider.queue.poll();
				if (e != null) {
					break;
				}
			}

		this.entry = e;
	}

	@Override
	public Disposable schedule(final Runnable run, final long delay, final TimeUnit unit) {
		if (this.disposables.disposed) {
			return EmptyDisposable.INSTANCE;
		}

		return this.entry.schedule(run, delay, unit, this.disposables);
	}

	@Override
	public void dispose() {
		// The compare-and-set lets only the first call release the entry, so it is never queued
		// twice.
		if (this.disposed.compareAndSet(false, true)) {
			this.disposables.dispose();
			if (PoolConstants.PURGE_ENABLED) {
				// With purging on, the return runs as run() on the entry's own thread, with no
				// container, so it does not depend on the list just disposed.
				this.entry.schedule(this, 0L, TimeUnit.NANOSECONDS, null);
			} else {
				EventLoop pool = this.parent;
				long expire = System.nanoTime() + pool.keepAliveNanos;
				PoolEntry e = this.entry;
				e.expirationTime = expire;
				pool.queue.offer(e);
			}
		}
	}

	@Override
	public void run() {
		// this is invoked when the worker is disposed
		EventLoop pool = this.parent;
		long expire = System.nanoTime() + pool.keepAliveNanos;
		PoolEntry e = this.entry;
		e.expirationTime = expire;
		pool.queue.offer(e);
	}

}
