/*
 * Tracks a per-thread current context in a ThreadLocal, with ROOT standing in whenever nothing is
 * stored. Callers attach a context, keep the previous one it returns, and later call detach on
 * that same context with the returned value to restore it.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScopedContext {
    public static final Logger LOG = Logger.getLogger(ScopedContext.class.getName());

    public static final ScopedContext ROOT = new ScopedContext();

    public static ScopedContext current() {
        ScopedContext current = (ScopedContext) ThreadLocalContextStorage.LOCAL_CONTEXT.get();
        return current == null ? ROOT : current;
    }

    /**
     * Returns ROOT rather than null when the thread had no context, so the result can always be
     * passed to detach.
     */
    public final ScopedContext attach() {
        ThreadLocal storage = ThreadLocalContextStorage.LOCAL_CONTEXT;
        ScopedContext previous = (ScopedContext) storage.get();
        if (previous == null) {
            previous = ROOT;
        }
        storage.set(this);
        return previous;
    }

    public final void detach(ScopedContext toAttach) {
        // A null argument is reported and the stored context is left unchanged.
        if (toAttach == null) {
            Assertions.nullArgument("toAttach");
            return;
        }
        ThreadLocal storage = ThreadLocalContextStorage.LOCAL_CONTEXT;
        ScopedContext currentInStorage = (ScopedContext) storage.get();

        var actual = currentInStorage == null ? ROOT : currentInStorage;

        // A mismatch is only logged with a stack trace; the restore below still happens.
        if (actual != this) {
            ThreadLocalContextStorage.LOG.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        // ROOT is stored as null, which current() and attach() map back to ROOT, so restoring the
        // root leaves the thread-local empty.
        if (toAttach != ROOT) {
            storage.set(toAttach);
        } else {
            storage.set(null);
        }
    }
}
