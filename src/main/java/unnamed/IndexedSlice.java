/*
 * Holds a start index, size and ItemSource, checked at construction: startIndex must be at least 0
 * and size at least 1, so (0, 0) fails.
 */
package unnamed;

public final class IndexedSlice {
  public final int startIndex;
  public final int size;
  public final ItemSource source;

  public IndexedSlice(final int startIndex, final int size, final ItemSource source) {
    this.startIndex = startIndex;
    this.size = size;
    this.source = source;

    if (this.startIndex < 0) {
      Preconditions3.failArgument("startIndex should be >= 0");
    }

    if (this.size > 0) return;

    Preconditions3.failArgument("size should be > 0");
  }
}
