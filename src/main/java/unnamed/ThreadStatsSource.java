/*
 * Supplies task and thread lists, plus the total UI-thread time and the largest per-task UI-thread
 * time in milliseconds.
 */
package unnamed;

import java.util.List;

public interface ThreadStatsSource {
    List getTasks();

    List getThreads();

    Long getMaxTimePerTaskInUiThreadMillis();

    Long getTotalTimeInUiThreadMillis();
}
