/*
 * Wraps a client transport so that new streams go to the delegate until shutdown, and after that
 * each new stream fails at once with the stored shutdown status. The counter doubles as the
 * shutdown flag. It starts at Integer.MIN_VALUE + 1, and the first shutdown adds
 * Integer.MAX_VALUE, which brings it to exactly 0, so any value of 0 or more means shut down. A
 * second shutdown returns early and keeps the first status.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CancellableStreamHandle extends ForwardingRpcTransport {
  public final AtomicInteger refCount = new AtomicInteger(Integer.MIN_VALUE + 1);
  public volatile RpcStatus status;
  public final RpcClientTransport delegate;

  public CancellableStreamHandle(RpcTransportFactory owner, RpcClientTransport delegate, String authority) {
    new CredentialsApplierListener(this);
    NullChecks.checkNotNull(delegate, "delegate");
    this.delegate = delegate;
  }

  @Override
  public RpcClientTransport getDelegate() {
    return delegate;
  }

  @Override
  public RpcClientStream newStream(
      RpcMethod method, Metadata2 headers, RpcCallOptions callOptions, RpcStreamTracer[] tracers) {
    if (refCount.get() >= 0) {
      return new StatusErrorCall(status, StreamProgress.PROCESSED, tracers);
    }
    return delegate.newStream(method, headers, callOptions, tracers);
    }

  @Override
  public void shutdown(RpcStatus status) {
    NullChecks.checkNotNull(status, "status");
    synchronized (this) {
      if (refCount.get() >= 0) {
        return;
      }
      // The status is written before the counter turns non-negative, so a newStream call that sees
      // the new count also sees this status.
      this.status = status;
      // >= 0 to indicate cancelled
      refCount.addAndGet(Integer.MAX_VALUE);
      if (refCount.get() != 0) {
        return;
      }
    }
    super.shutdown(status);
  }
}
