/*
 * Saves and restores per-thread state carried by elements of a coroutine context.
 * updateThreadContext returns a token that is one of three things: a sentinel when the count is
 * zero, a ThreadState filled by folding the context, or whatever a single element's update
 * returns. restoreThreadContext takes that token back and undoes the matching update, so the two
 * calls must be paired.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class ThreadContexts {

    public static final SessionInfo2 noThreadElements = new SessionInfo2("NO_THREAD_ELEMENTS", 15);
    
    public static final ThreadFold countElements = new ThreadFold(28);
    public static final ThreadFold restoreElement = new ThreadFold(29);
    public static final UpdateElementFold updateElement = new UpdateElementFold(0);

    public static final void restoreThreadContext(CoroutineContext coroutineContext, Object oldState) {
        if (oldState != noThreadElements) {
            if (oldState instanceof ThreadState) {
                ThreadState state = (ThreadState) oldState;
                ThreadElement[] elements = state.elements;
                // Restore in reverse order of update.
                for (int i = elements.length - 1; i >= 0; i--) {
                    elements[i].restoreThreadContext(coroutineContext, state.values[i]);
                }
            } else {
                // Any other token came from a single element's update, so that element is found
                // again by folding the context.
                Object aggregate = coroutineContext.fold(null, restoreElement);
                ThreadElement element = (ThreadElement) aggregate;
                element.restoreThreadContext(coroutineContext, oldState);
            }
        }

    }

    public static final Object countThreadElements(CoroutineContext coroutineContext) {
        Object result = coroutineContext.fold(0, countElements);
        return result;
    }

    public static final Object updateThreadContext(CoroutineContext coroutineContext, Object countOrElement) {
        Object current = countOrElement;
        // null means no count was supplied. A caller may instead pass a precomputed count or the
        // single element itself.
        if (countOrElement == null) {
            current = countThreadElements(coroutineContext);
        }

        if (current == Integer.valueOf(0)) {
            return noThreadElements;
        } else if (current instanceof Integer) {
            return coroutineContext.fold(new ThreadState((Integer) current, coroutineContext), updateElement);
        } else {
            return ((ThreadElement) current).updateThreadContext(coroutineContext);
        }
    }

}
