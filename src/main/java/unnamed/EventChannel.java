/*
 * Closing this handle offers Unit.INSTANCE to its own channel, created by AppUtils.createChannel.
 */
package unnamed;

import kotlin.Unit;

public final class EventChannel implements CloseableHandle {

    public final CoroutineState2 channel = AppUtils.createChannel(0, null, null, 7);

    @Override
    public final void close() {
        channel.offer(Unit.INSTANCE);
    }

}
