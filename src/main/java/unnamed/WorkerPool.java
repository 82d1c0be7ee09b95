/*
 * Creates one worker per slot up front, each from the same thread factory; the array length always
 * equals size.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class WorkerPool {
    public final Worker[] workers;
    public final int size;
    public long counter;

    public WorkerPool(int size, ThreadFactory factory) {
        this.size = size;
        this.workers = new Worker[size];
        for (int i = 0; i < size; i++) {
            this.workers[i] = new Worker(factory);
        }
    }
}
