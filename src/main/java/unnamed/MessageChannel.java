/*
 * Channel contract that adds cancellation, iteration through a ChannelCursor, and send, tryReceive
 * and continuation-based receive to ReceiveChannel; Companion exposes a shared ChannelCompanion.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public interface MessageChannel extends ReceiveChannel {
    public static final ChannelCompanion Companion = ChannelCompanion.INSTANCE;

    void cancel(CancellationException cancellationException);

    ChannelCursor iterator();

    Object send(ContinuationFrame frame);

    Object tryReceive();

    Object receive(Continuation continuation);
}
