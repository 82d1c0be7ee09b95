/*
 * A pipeline step that processes each element of a List input concurrently on the shared executor
 * and waits for all of them. Each element is handed to a task along with the chain, a thread-safe
 * result list, an error list and a latch sized to the list. Once the latch opens, any collected
 * errors are thrown together as one CompositeException; otherwise the result list is returned.
 */
package com.bykv.vk.openvk.preload.pipeline;

import com.bykv.vk.openvk.preload.geckox.ExecutorHolder;
import com.bykv.vk.openvk.preload.pipeline.exception.CompositeException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import unnamed.ErrorReporter3;

public class ParallelInterceptor<T> extends Pipeline {

    @Override
    public final void onConfigure(Object... args) {
        super.onConfigure(args);
        // Any arguments other than a single Executor are only reported; a null argument array
        // passes without a report.
        if (args != null) {
            if (args.length == 1) {
                if (!(args[0] instanceof Executor)) {
                    ErrorReporter3.reportError("ParallelInterceptor args must be instance of Executor");
                }
            } else {
                ErrorReporter3.reportError("ParallelInterceptor only need one param");
            }
        }
    }

    @Override
    public final Object intercept(final Chain chain, Object in) {
        try {
            List items = (List) in;
            // An empty list gives a latch of zero, so await returns at once and an empty result is
            // returned.
            CountDownLatch countDownLatch = new CountDownLatch(items.size());
            final CopyOnWriteArrayList result = new CopyOnWriteArrayList<>();
            final CopyOnWriteArrayList<Throwable> errors = new CopyOnWriteArrayList<>();

            for (final Object item : items) {
                ExecutorHolder.getExecutor().execute(new ParallelInterceptor$1(this, chain, item, result, errors, countDownLatch));
            }

            countDownLatch.await();

            if (!errors.isEmpty()) {
                throw new CompositeException(errors);
            }
            return result;
        } catch (Throwable throwable) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(throwable);
        }
    }

    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
