/*
 * Seek map built from parallel arrays of segment positions and start times. The times are searched
 * to find the entries around a requested time, and a map with no segments is not seekable.
 */
package unnamed;

public final class SegmentSeekMap implements SeekMap {
  public final long[] positions;
  public final long[] timesUs;
  public final long durationUs;
  public final boolean seekable;

  public SegmentSeekMap(long[] positions, long[] timesUs, long durationUs) {
    // The two arrays must have the same length, since each index pairs one time with one position.
    Preconditions5.checkArgument(positions.length == timesUs.length);
    int segmentCount = timesUs.length;
    this.seekable = segmentCount > 0;
    // A leading entry at time zero is added when the first segment starts later
    if (!seekable || timesUs[0] <= 0) {
      this.positions = positions;
      this.timesUs = timesUs;
    } else {
      // Index 0 of both arrays stays 0, giving time 0 and position 0. For example, times [1000,
      // 5000] and positions [p0, p1] become [0, 1000, 5000] and [0, p0, p1].
      this.positions = new long[segmentCount + 1];
      this.timesUs = new long[segmentCount + 1];
      System.arraycopy(positions, 0, this.positions, 1, segmentCount);
      System.arraycopy(timesUs, 0, this.timesUs, 1, segmentCount);
    }
    this.durationUs = durationUs;
  }

  @Override
  public boolean isSeekable() {
    return seekable;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public ValuePair getSeekPoints(long timeUs) {
    // With no segments, both sides of the pair are SeekPoint.START.
    if (!seekable) {
      SeekPoint seekPoint = SeekPoint.START;
      return new ValuePair(seekPoint, seekPoint);
    }
    int targetSegmentIndex = StringUtils.binarySearchFloor(timesUs, timeUs, true);
    SeekPoint earlierSeekPoint =
        new SeekPoint(timesUs[targetSegmentIndex], positions[targetSegmentIndex]);
    // An exact time match, or the last entry, has no later neighbour to offer, so the same point
    // is returned twice.
    if (timesUs[targetSegmentIndex] == timeUs || targetSegmentIndex == timesUs.length - 1) {
      return new ValuePair(earlierSeekPoint, earlierSeekPoint);
    }
    // For example, with times [0, 1000, 5000] and an index of 1 for 3000, the pair is the points
    // at 1000 and 5000.
    SeekPoint laterSeekPoint =
        new SeekPoint(timesUs[targetSegmentIndex + 1], positions[targetSegmentIndex + 1]);
    return new ValuePair(earlierSeekPoint, laterSeekPoint);
  }

}
