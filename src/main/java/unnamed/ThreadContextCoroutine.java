/*
 * Wraps a continuation so that thread context values changed for it are put back afterwards. A
 * (context, prior value) pair sits in a per-thread slot: saveContext fills it, and restoreContext
 * applies and clears it. afterResume restores any saved pair, then installs the continuation's
 * thread context around resumeWith and undoes it whether that call returns or throws.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class ThreadContextCoroutine extends ContinuationBase {
    public final ThreadLocal threadLocal;
    /**
     * Set once a pair is saved and never cleared here, so restoreContext and isContextRestored
     * skip the slot when nothing was ever saved.
     */
    private volatile boolean threadLocalIsSet;

    public ThreadContextCoroutine(Continuation uCont, CoroutineContext context) {
        // The CoroutineElementKey.INSTANCE element is added only when absent, so a context that
        // already has one passes unchanged.
        super(uCont, context.get(CoroutineElementKey.INSTANCE) == null ? context.plus(CoroutineElementKey.INSTANCE) : context);
        this.threadLocal = new ThreadLocal<>();

        ContinuationInterceptor.Key m = ContinuationInterceptor.Key;
        CoroutineContext intercepted = uCont.getContext();
        CoroutineContext.Element innerElement = intercepted.get(m);

        // Without a DispatcherElement interceptor, the thread context is updated and at once
        // restored only to capture the prior value, which is saved for a later restoreContext.
        if (!(innerElement instanceof DispatcherElement)) {
            Object oldValue = ThreadContextSupport.updateThreadContext2(context, null);
            ThreadContextSupport.restoreThreadContext2(context, oldValue);
            this.saveContext(context, oldValue);
        }
    }

    @Override
    public final void cleanUp() {
        this.restoreContext();
    }

    public final boolean isContextRestored() {
        boolean throwIfNoSuccess = this.threadLocalIsSet;
        // This is true only when a pair was saved at some point but this thread's slot is now
        // empty, for example after restoreContext ran here, so the method returns false; the slot
        // is cleared either way.
        boolean swallowException = throwIfNoSuccess && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !swallowException;
    }

    public final void restoreContext() {
        boolean isSet = this.threadLocalIsSet;
        if (isSet) {
            Object pair = this.threadLocal.get();

            Pair state = (Pair) pair;
            // The slot is per thread, so a thread that never saved a pair finds null and restores
            // nothing.
            if (state != null) {
                CoroutineContext context = (CoroutineContext) state.getFirst();
                Object oldValue = state.getSecond();
                ThreadContextSupport.restoreThreadContext2(context, oldValue);
            }

            this.threadLocal.remove();
        }
    }

    public final void saveContext(CoroutineContext coroutineContext, Object oldValue) {
        this.threadLocalIsSet = true;

        Pair pair = new Pair<CoroutineContext, Object>(coroutineContext, oldValue);
        this.threadLocal.set(pair);
    }

    @Override
    public final void afterResume(Object object) {
        this.restoreContext();

        Object result = ResultSupport.toResult(object);
        Continuation uCont = this.uCont;
        CoroutineContext coroutineContext = uCont.getContext();
        Object oldValue = ThreadContextSupport.updateThreadContext2(coroutineContext, null);
        ThreadContextCoroutine clientCompatUnaryCallImplementation = null;
        CoroutineContext orig = coroutineContext;
        Continuation innerCont = uCont;
        // A helper coroutine is made only when the context has thread elements; its
        // isContextRestored then decides whether the old value is put back.
        if (oldValue != ThreadContextSupport.noThreadElements) {
            ThreadContextCoroutine newClientCompatUnaryCallImplementation = ThreadContextHelper.createThreadContextCoroutine(innerCont, orig, oldValue);
            clientCompatUnaryCallImplementation = newClientCompatUnaryCallImplementation;
        }

        try {
            uCont.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable exception) {
            if (clientCompatUnaryCallImplementation == null || clientCompatUnaryCallImplementation.isContextRestored()) ThreadContextSupport.restoreThreadContext2(orig, oldValue);
            throw exception;
        }
        if (clientCompatUnaryCallImplementation == null || clientCompatUnaryCallImplementation.isContextRestored()) ThreadContextSupport.restoreThreadContext2(orig, oldValue);
    }
}
