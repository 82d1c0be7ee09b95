/*
 * Immutable set of start, end and last times, with each instance owning its own new OutputBuffer.
 */
package unnamed;

public final class TimeRange {

    /**
     * UNSET uses the same value for all three times and still gets a fresh buffer of its own.
     */
    public static final TimeRange UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L,
            -9223372036854775807L);

    public final long startTime;

    public final long endTime;

    public final long lastTime;

    public final OutputBuffer buffer;

    public TimeRange(long startTime, long endTime, long lastTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.lastTime = lastTime;
        this.buffer = new OutputBuffer();
    }
}
