/*
 * Maps between playback time and byte position using a 100-entry table. Entry i is the position at
 * i percent of durationUs, scaled so that 256 stands for dataSize bytes past dataStart.
 * getSeekPoints interpolates the table from time to position and getTimeUs does the reverse, both
 * treating 256 as the position after entry 99. Without a table the stream is not seekable, and the
 * methods fall back to dataStart + bytesPerFrame and time 0.
 */
package unnamed;

public final class SeekTable implements StreamSeeker {
    public final long dataEnd;
    public final long dataStart;
    public final long durationUs;
    public final int frameCount;
    public final long[] seekTable;
    public final int bytesPerFrame;
    public final long dataSize;

    public SeekTable(long dataStart, int bytesPerFrame, long durationUs, int frameCount, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.bytesPerFrame = bytesPerFrame;
        this.durationUs = durationUs;
        this.frameCount = frameCount;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // A dataSize of -1 means the length is unknown, and dataEnd is then -1 as well.
        this.dataEnd = dataSize != -1 ? dataStart + dataSize : -1L;
    }

    @Override
    public final long getDataEndPosition() {
        return this.dataEnd;
    }

    @Override
    public final int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final ValuePair getSeekPoints(long timeUs) {
        Item item;
        double upperFraction;
        if (isSeekable()) {
            long clampedTimeUs = MathUtil.constrain(timeUs, 0L, this.durationUs);
            // Worked example with durationUs 10,000,000, dataSize 1,000,000, table[25] = 60 and
            // table[26] = 64. timeUs 2,550,000 gives percent 25.5 and i = 25, so scaledPosition =
            // 60 + 0.5 * 4 = 62, and the offset is round(62 / 256 * 1,000,000) = 242,188.
            double percent = (clampedTimeUs * 100.0) / this.durationUs;
            double scaledPosition = 0.0d;
            if (!(percent <= 0.0d)) {
                if (percent >= 100.0d) {
                    scaledPosition = 256.0d;
                } else {
                    int i = (int) percent;
                    long[] table = this.seekTable;
                    NullChecks.checkNotNull(table);
                    double lowerFraction = table[i];
                    if (i == 99) {
                        upperFraction = 256.0d;
                    } else {
                        upperFraction = table[i + 1];
                    }
                    scaledPosition = lowerFraction + ((percent - i) * (upperFraction - lowerFraction));
                }
            }
            long dataSize = this.dataSize;
            long round = Math.round((scaledPosition / 256.0d) * dataSize);
            int bytesPerFrame = this.bytesPerFrame;
            // The offset is clamped to at least bytesPerFrame and at most dataSize - 1, so time 0
            // maps to dataStart + bytesPerFrame and no point lands past the data.
            long offset = MathUtil.constrain(round, bytesPerFrame, dataSize - 1);
            long position = this.dataStart + offset;
            item = new Item(clampedTimeUs, position);
            return new ValuePair(item, item);
        }
        item = new Item(0L, this.dataStart + this.bytesPerFrame);
        return new ValuePair(item, item);
    }

    @Override
    public final long getTimeUs(long position) {
        long upperPosition;
        double interpolation;
        long offset = position - this.dataStart;
        // Positions at or before dataStart + bytesPerFrame map to time 0, matching the lower clamp
        // in getSeekPoints.
        if (!isSeekable() || offset <= this.bytesPerFrame) {
            return 0L;
        }
        long[] table = this.seekTable;
        NullChecks.checkNotNull(table);
        double scaledPosition = (offset * 256.0d) / this.dataSize;
        int index = MathUtil.binarySearchFloor(table, (long) scaledPosition, true);
        long durationUs = this.durationUs;
        // Continuing the example above, offset 242,188 scales to about 62.0001 and lands on index
        // 25. That gives times 2,500,000 to 2,600,000, interpolation of about 0.50003, and a
        // result of 2,550,003.
        long lowerTimeUs = (index * durationUs) / 100;
        long lowerPosition = table[index];
        int nextIndex = index + 1;
        long upperTimeUs = (durationUs * nextIndex) / 100;
        if (index == 99) {
            upperPosition = 256;
        } else {
            upperPosition = table[nextIndex];
        }
        // Equal neighbouring entries would divide by zero, so the lower time is returned instead.
        if (lowerPosition == upperPosition) {
            interpolation = 0.0d;
        } else {
            interpolation = (scaledPosition - lowerPosition) / (upperPosition - lowerPosition);
        }
        return Math.round(interpolation * (upperTimeUs - lowerTimeUs)) + lowerTimeUs;
    }

    @Override
    public final boolean isSeekable() {
        long[] table = this.seekTable;
        if (table != null) {
            return true;
        }
        return false;
    }
}
