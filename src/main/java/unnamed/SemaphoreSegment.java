/*
 * One segment in a linked chain of slot arrays for a coroutine semaphore, each with
 * SemaphoreConfig.segmentSize atomic slots. When the waiter in a slot is cancelled, that slot is
 * overwritten with the shared cancelled marker and the base segment is told that a slot was
 * cleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends ConcurrentSegment {
    public final AtomicReferenceArray segmentSlots = new AtomicReferenceArray(SemaphoreConfig.segmentSize);

    public SemaphoreSegment(long id, SemaphoreSegment previous, int pointers) {
        super(id, previous, pointers);
        return;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("SemaphoreSegment[id=").append(this.id).append(", hashCode=");
        return builder.append(this.hashCode()).append(']').toString();
    }

    @Override
    public int getSlotCount() {
        return SemaphoreConfig.segmentSize;
    }

    @Override
    public void onCancellation(int index, CoroutineContext context) {
        SessionInfo2 cancelled = SemaphoreConfig.cancelled;
        // The slot must be marked cancelled before onSlotCleaned runs, so the base class counts a
        // slot that is already cleared.
        this.segmentSlots.set(index, cancelled);
        this.onSlotCleaned();
        return;
    }
}
