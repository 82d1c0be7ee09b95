/*
 * At class load, reads system properties to decide whether purging runs and, if so, installs one
 * shared single-thread scheduled executor running SelectorTask(3) every purgePeriodSeconds
 * seconds, first after one period.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PoolPurger {
    public static final AtomicReference<ScheduledExecutorService> PURGE_EXECUTOR = new AtomicReference<>();
    public static final ConcurrentHashMap POOLS = new ConcurrentHashMap<>();

    public static final boolean purgeEnabled;
    //default delay is 1 second
    public static final int purgePeriodSeconds;

    static {
        boolean purge;
        try {
            // Once set, only the exact string "true" enables purging; an absent property or a
            // failed read leaves it enabled.
            String purgeEnabledStr = System.getProperty("rx2.purge-enabled");
            if (purgeEnabledStr != null) {
                purge = "true".equals(purgeEnabledStr);
            } else {
                purge = true;
            }
        } catch (Throwable ex) {
            purge = true;
        }

        purgeEnabled = purge;

        int purgeDelay;
        if (purge) {
            try {
                String purgeDelayStr = System.getProperty("rx2.purge-period-seconds");
                if (purgeDelayStr != null) {
                    // A non-numeric value throws NumberFormatException, caught below, so the
                    // period falls back to 1.
                    purgeDelay = Integer.parseInt(purgeDelayStr);
                } else {
                    purgeDelay = 1;
                }
            } catch (Throwable ex) {
                purgeDelay = 1;
            }
        } else {
            purgeDelay = 1;
        }
        purgePeriodSeconds = purgeDelay;

        if (purgeEnabled) {
            // Only the executor that wins the compare-and-set is scheduled; a loser is shut down
            // at once so no idle thread is left.
            for (; ; ) {
                ScheduledExecutorService curr = PURGE_EXECUTOR.get();
                if (curr != null) {
                    break;
                }

                ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, new PrefixThreadFactory("RxSchedulerPurge"));

                if (PURGE_EXECUTOR.compareAndSet(curr, exec)) {

                    SelectorTask purgeTask = new SelectorTask(3);
                    exec.scheduleAtFixedRate(purgeTask,
                            purgePeriodSeconds,
                            purgePeriodSeconds,
                            TimeUnit.SECONDS);
                    break;
                } else {
                    exec.shutdownNow();
                }
            }
        }
    }
}
