/*
 * A forwarding transport that opens each stream on the wrapped StreamTransport. It then hands that
 * stream, together with the wrapper itself, to a DelegateHolder. It also keeps a CacheStore given
 * at construction, and getDelegate returns the same transport that newStream calls.
 */
package unnamed;

public final class InterceptorWrapper extends ForwardingTransport {
    public final StreamTransport delegate;
    public final CacheStore scheduler;

    public InterceptorWrapper(final StreamTransport delegate, final CacheStore scheduler) {
        super();
        this.delegate = delegate;
        this.scheduler = scheduler;
    }

    @Override
    public final CallStream newStream(MethodInfo methodDescriptor, Metadata2 headers, CallSettings callOptions, TraceHook[] tracers) {
        CallStream clientCall = delegate.newStream(methodDescriptor, headers, callOptions, tracers);
        return new DelegateHolder(16, this, clientCall);
    }

    @Override
    public final StreamTransport getDelegate() {
        return this.delegate;
    }
}
