/*
 * Value type for four integer corner values, compared, hashed and printed field by field. The
 * second constructor checks a presence mask and stores the values only when it marks all four as
 * present.
 */
package unnamed;

@Serializable2
public final class Percentage implements CornerShapeSpec {

  public static final PercentageCompanion Companion = new PercentageCompanion();

  public final int topLeading;
  public final int topTrailing;
  public final int bottomLeading;
  public final int bottomTrailing;

  @Override public final boolean equals(Object other) {
    if (this == other) return true;
    // The class is final, so this test admits exactly Percentage; null also fails it and returns
    // false.
    if (!(other instanceof Percentage)) return false;

    Percentage that = (Percentage) other;

    if (this.topLeading != that.topLeading) return false;
    if (this.topTrailing != that.topTrailing) return false;
    if (this.bottomLeading != that.bottomLeading) return false;
    if (this.bottomTrailing != that.bottomTrailing) return false;

    return true;
  }

  @Override public final int hashCode() {
    // Combines fields in declaration order with multiplier 31: for (1, 2, 3, 4) the steps give 1,
    // 33, 1026 and 31810.
    int result = topLeading;
    result = 31 * result + topTrailing;
    result = 31 * result + bottomLeading;
    result = 31 * result + bottomTrailing;
    return result;
  }

  @Override public final String toString() {
    return "Percentage(" +
      "topLeading=" + topLeading + ", " +
      "topTrailing=" + topTrailing + ", " +
      "bottomLeading=" + bottomLeading + ", " +
      "bottomTrailing=" + bottomTrailing +
    ')';
  }

  public Percentage(int topLeading, int topTrailing, int bottomLeading, int bottomTrailing) {
    this.topLeading = topLeading;
    this.topTrailing = topTrailing;
    this.bottomLeading = bottomLeading;
    this.bottomTrailing = bottomTrailing;
  }

  public Percentage(int seen, int topLeading, int topTrailing, int bottomLeading, int bottomTrailing) {
    // Only the low four bits are tested, and all must be set: 0b11111 passes, while 0b10111 fails
    // and goes to throwMissingFieldException.
    if (!((seen & 0b1111) == 0b1111)) {
      PluginExceptions.throwMissingFieldException(seen, 0b1111, PercentageSerializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.topLeading = topLeading;
    this.topTrailing = topTrailing;
    this.bottomLeading = bottomLeading;
    this.bottomTrailing = bottomTrailing;
  }
}
