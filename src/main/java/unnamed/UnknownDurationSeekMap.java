/*
 * A seek map that is always seekable and reports a fixed duration. Each seek returns one point at
 * the requested time with second value 0, given twice.
 */
package unnamed;

public final class UnknownDurationSeekMap implements SeekMap {
    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return -9223372036854775807L;
    }

    @Override
    public final ValuePair getSeekPoints(long j) {
        SeekPoint seekPoint = new SeekPoint(j, 0L);
        return new ValuePair(seekPoint, seekPoint);
    }
}
