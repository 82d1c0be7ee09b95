/*
 * Wraps a ChannelBuilder behind a reference count that starts at one. Each close decrements the
 * count, and only the close that brings it to exactly zero closes the wrapped builder. Channel
 * creation and the scheduler pass straight through.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedTransport implements ChannelFactory {
    public final ChannelBuilder transport;
    public final AtomicInteger refCount = new AtomicInteger(1);

    public RefCountedTransport(ChannelBuilder channelBuilder) {
        this.transport = channelBuilder;
    }

    @Override
    public final void close() {
        int currentRef = this.refCount.decrementAndGet();
        int expected = 0;
        // The condition is false once the count drops below zero, for example on a second close
        // after the single initial reference.
        Preconditions6.checkArgument(currentRef, "Reference count has gone negative: %s", currentRef >= expected);
        if (currentRef == 0) this.transport.close();
    }

    @Override
    public final ScheduledExecutorService getScheduler() {
        return this.transport.scheduler;
    }

    @Override
    public final ClientChannel createChannel(SocketAddress socketAddress, ChannelOptions clientChannelOptions, TransportEnvironment environment) {
        return this.transport.createChannel(socketAddress, clientChannelOptions, environment);
    }
}
