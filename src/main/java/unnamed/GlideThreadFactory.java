/*
 * Creates named threads. Each runnable is wrapped in a PendingUpdate that receives this factory,
 * and the wrapper runs on a new RunnableThread. The policy, daemon flag and ErrorLogger are kept
 * in public fields, and the logger is always ErrorLogger.DEFAULT.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
  public final ThreadPolicy policy;
  public final AtomicInteger threadCounter = new AtomicInteger();
  public final String threadNamePrefix;
  public final ErrorLogger priority;
  public final boolean daemon;

  public GlideThreadFactory(ThreadPolicy policy, String threadNamePrefix, boolean daemon) {
    priority = ErrorLogger.DEFAULT;
    this.policy = policy;
    this.threadNamePrefix = threadNamePrefix;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(final Runnable runnable) {
    PendingUpdate wrapped =
        new PendingUpdate(23, this, runnable);
    Thread result = new RunnableThread(wrapped);

    // The counter is atomic and starts at 0, so concurrent calls still get distinct names such as
    // glide-io-thread-0 and then glide-io-thread-1 for the prefix "io".
    result.setName("glide-" + threadNamePrefix + "-thread-" + threadCounter.getAndIncrement());
    return result;
  }
}
