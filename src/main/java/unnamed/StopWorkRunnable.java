/*
 * Stops one piece of work on the processor for a start-stop token and passes on the stop reason.
 * In foreground mode the work for the token's id is stopped and removed without checks. Otherwise
 * it is stopped only if the id is not running in the foreground and the token is among the id's
 * trackers. Lookups and removal happen under the processor's lock; the reason is passed after the
 * lock is released.
 */
package unnamed;

import java.util.Set;

public final class StopWorkRunnable implements Runnable {
    public final WorkProcessor processor;
    public final int reason;
    public final NonNullHolder startStopToken;
    public final boolean stopInForeground;
    
    public StopWorkRunnable(WorkProcessor processor, NonNullHolder startStopToken, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.startStopToken = startStopToken;
        this.stopInForeground = stopInForeground;
        this.reason = reason;
    }

    @Override
    public final void run() {
        stop: {
            if(this.stopInForeground) {
                WorkProcessor processor = this.processor;
                NonNullHolder token = this.startStopToken;
                int reason = this.reason;
                // getClass acts only as a null check on the processor.
                processor.getClass();
                String workSpecId = token.delegate.workSpecId;
                Object lock = processor.lock;
                WorkRunner runner;
                synchronized(lock) {
                    runner = processor.stopAndRemoveWork(workSpecId);
                }
                WorkProcessor.notifyStopReason(runner, reason);
            }
            else {
                WorkProcessor processor = this.processor;
                NonNullHolder token = this.startStopToken;
                int reason = this.reason;
                processor.getClass();
                String workSpecId = token.delegate.workSpecId;
                Object lock = processor.lock;
                WorkRunner runner;
                synchronized(lock) {
                    // Work running in the foreground is left alone, and no reason is sent.
                    if(processor.foregroundWorks.get(workSpecId) != null) {
                        ErrorLogger.get().getClass();
                        break stop;
                    }
                    Set trackers = (Set)processor.workTrackers.get(workSpecId);
                    // If the id has no trackers, or this token is not among them, nothing is
                    // stopped and no reason is sent.
                    if(trackers == null || !trackers.contains(token)) {
                        break stop;
                    }
                    runner = processor.stopAndRemoveWork(workSpecId);
                }
                WorkProcessor.notifyStopReason(runner, reason);
            }
        }
        // Runs in every case, whether or not work was stopped.
        ErrorLogger errorLogger = ErrorLogger.get();
        errorLogger.getClass();
        ErrorLogger.tagWithPrefix("StopWorkRunnable");
        String stoppedId = this.startStopToken.delegate.workSpecId;
    }
}
