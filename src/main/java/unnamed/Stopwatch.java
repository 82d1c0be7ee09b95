/*
 * Measures elapsed time from a ticker and prints it in the largest unit that fits. start records
 * the ticker reading, and elapsedNanos and toString subtract it from the current reading, giving
 * zero before start is called. Nothing here stops or resets a running stopwatch.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final TickSource ticker = TickSource.systemTicker();
    public boolean running;
    public long startTicks;

    public final long elapsedNanos() {
        return running ? ticker.read() - startTicks : 0L;
    }

    public final void start() {
        // The check fails when already running, so a second start cannot overwrite startTicks.
        Preconditions6.checkState("This stopwatch is already running.", !running);
        running = true;
        startTicks = ticker.read();
    }

    @Override
    public final String toString() {
        long nanos = 0L;
        if (running) {
            nanos = ticker.read() - startTicks;
        }
        TimeUnit unit = TimeUnit.NANOSECONDS;
        long day = unit.convert(1, TimeUnit.DAYS);
        TimeUnit bestUnit;
        // Tries units from days downward and keeps the first one that fits at least once, falling
        // back to nanoseconds: 90,000,000,000 ns gives 0 hours but 1 minute, so minutes is chosen.
        if (nanos / day > 0L) {
            bestUnit = TimeUnit.DAYS;
        } else {
            long hour = unit.convert(1, TimeUnit.HOURS);
            if (nanos / hour > 0L) {
                bestUnit = TimeUnit.HOURS;
            } else {
                long min = unit.convert(1, TimeUnit.MINUTES);
                if (nanos / min > 0L) {
                    bestUnit = TimeUnit.MINUTES;
                } else {
                    long sece = unit.convert(1, TimeUnit.SECONDS);
                    if (nanos / sece > 0L) {
                        bestUnit = TimeUnit.SECONDS;
                    } else {
                        long milli = unit.convert(1, TimeUnit.MILLISECONDS);
                        if (nanos / milli > 0L) {
                            bestUnit = TimeUnit.MILLISECONDS;
                        } else {
                            long micro = unit.convert(1, TimeUnit.MICROSECONDS);
                            if (nanos / micro > 0L) {
                                bestUnit = TimeUnit.MICROSECONDS;
                            } else {
                                bestUnit = unit;
                            }
                        }
                    }
                }
            }
        }
        // Dividing as a double keeps the fraction, and %.4g under Locale.ROOT gives four
        // significant digits with a dot, so the 90-second example prints as 1.500 min.
        double divider = unit.convert(1L, bestUnit);
        double value = nanos / divider;
        String formatted = String.format(Locale.ROOT, "%.4g", value);
        StringBuilder sb = new StringBuilder();
        sb.append(formatted).append(" ");
        String unitLabel;
        switch (bestUnit) {
            case DAYS: unitLabel = "d"; break;
            case HOURS: unitLabel = "h"; break;
            case MINUTES: unitLabel = "min"; break;
            case SECONDS: unitLabel = "s"; break;
            case MILLISECONDS: unitLabel = "ms"; break;
            case MICROSECONDS: unitLabel = "\u03bcs"; break;
            case NANOSECONDS: unitLabel = "ns"; break;
            // All seven TimeUnit constants are covered above, so this branch is not taken.
            default: ErrorReporter3.unreachable(); return null;
        }
        sb.append(unitLabel);
        return sb.toString();
    }
}
