/*
 * A seek map that turns a time into a byte offset by interpolating over the data region. A
 * TimeConverter first adjusts each requested time. The stream always reports itself as seekable,
 * with a fixed duration.
 */
package unnamed;

public final class IndexSeekMap implements SeekMap {
    public final TimeConverter indexer;
    public final long durationUs;
    public final long dataSize;
    public final long dataStartPosition;
    public final long firstTimeUs;
    public final long lastTimeUs;

    public IndexSeekMap(TimeConverter indexer, long durationUs, long dataSize, long dataStartPosition, long firstTimeUs, long lastTimeUs) {
        this.indexer = indexer;
        this.durationUs = durationUs;
        this.dataSize = dataSize;
        this.dataStartPosition = dataStartPosition;
        this.firstTimeUs = firstTimeUs;
        this.lastTimeUs = lastTimeUs;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final ValuePair getSeekPoints(long timeUs) {
        // Only the converted time is used for the offset. The seek point still carries the
        // caller's timeUs.
        long convert = this.indexer.convert(timeUs);
        // Maps the converted time onto dataSize bytes from dataStartPosition, using firstTimeUs
        // and lastTimeUs as the time range.
        long offset = SeekPositionMath.computePosition(convert, 0L, this.dataSize, this.dataStartPosition, this.firstTimeUs, this.lastTimeUs);
        SeekPoint seekPoint = new SeekPoint(timeUs, offset);
        // The same point is returned twice, so callers get one exact target and no bracketing
        // pair.
        return new ValuePair(seekPoint, seekPoint);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
