/*
 * Callback that receives a ThreadStatsSource when an operation succeeds.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess(ThreadStatsSource resultValue);
}
