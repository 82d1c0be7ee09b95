/*
 * Gives atomic, lock-free access to two AggregateState fields: the int field b through
 * counterUpdater and the Set field a through setUpdater.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SetFieldUpdaters extends SummarizerFactory {
    public static final AtomicIntegerFieldUpdater counterUpdater = AtomicIntegerFieldUpdater.newUpdater(AggregateState.class, "b");
    public static final AtomicReferenceFieldUpdater setUpdater = AtomicReferenceFieldUpdater.newUpdater(AggregateState.class, Set.class, "a");

    @Override // unnamed.SummarizerFactory
    public final int decrementCounter(AggregateTask task) {
        // Returns the value after the decrement, e.g. 1 becomes 0.
        return counterUpdater.decrementAndGet(task);
    }

    @Override // unnamed.SummarizerFactory
    public final void setSetOnce(AggregateTask task, Set set) {
        // Loops until the compare-and-set from null succeeds or another thread has already stored
        // a set. The first set written wins, and later calls leave it in place.
        while (!setUpdater.compareAndSet(task, null, set) && setUpdater.get(task) == null) {
        }
    }
}
