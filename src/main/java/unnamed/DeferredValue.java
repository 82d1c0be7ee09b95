/*
 * Holds a value that may arrive later: subscribe runs a callback at once when the value is set,
 * otherwise chains it onto the waiting callbacks; get reads through whatever value is current.
 */
package unnamed;

public final class DeferredValue implements fx6, tc2 {
    public static final NoOpCallback initializer = new NoOpCallback(9);
    public rc2 waiters;
    public static final UnsetSentinel unsetSentinel = new UnsetSentinel(5);
    public volatile fx6 value;

    public DeferredValue(NoOpCallback initializer, fx6 value) {
        this.waiters = initializer;
        this.value = value;
    }

    public final void subscribe(rc2 callback) {
        fx6 current = this.value;
        UnsetSentinel unset = unsetSentinel;
        if (current != unset) {
            callback.a(current);
            return;
        }
        fx6 heldValue;
        fx6 toRun;
        // The second read under the lock covers the case where the value is set between the first
        // check and taking the lock.
        synchronized (this) {
            heldValue = this.value;
            if (heldValue != unset) {
                toRun = heldValue;
            } else {
                // No value yet: chain the callback after the waiting ones
                rc2 prev = this.waiters;
                this.waiters = new WaiterChain(29, prev, callback);
                toRun = null;
            }
        }
        // The callback runs after the lock is released.
        if (toRun != null) {
            callback.a(heldValue);
        }
    }

    @Override
    public final Object get() {
        return this.value.get();
    }
}
