/*
 * Measures one line of items and later records where each item goes. The constructor takes the
 * line's cross-axis size as the largest item primarySize and reserves two ints per item in
 * placeOffsets; place fills them with a running position and an alignment result, and
 * shiftPositions moves the line afterwards. crossAxisPosition stays Integer.MIN_VALUE until place
 * runs.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class MeasuredLine implements MeasurableLineSource {

  public final int index;

  public final List items;

  public final long lineKey;

  public final Object key;

  public final VerticalAlignment verticalAlignment;

  public final LayoutDirection layoutDirection;

  public final int crossAxisSize;

  public final boolean reverseLayout;

  /**
   * Two slots per item: with reverseLayout false, index 2i holds the running offset and 2i+1 the
   * aligned position.
   */
  public final int[] placeOffsets;

  public int mainAxisPosition;

  public int crossAxisPosition;

  public MeasuredLine(int index, int minCrossAxisSize, List items,
      long lineKey,
      Object key,
                      VerticalAlignment verticalAlignment,
      LayoutDirection layoutDirection) {
    Orientation orientation = Orientation.Vertical;
    this.index = index;
    this.items = items;
    this.lineKey = lineKey;
    this.key = key;
    this.verticalAlignment = verticalAlignment;
    this.layoutDirection = layoutDirection;
    Orientation orientation2 = Orientation.Vertical;
    this.reverseLayout = false;
    Collection itemCollection = items;
    int lastIndex = itemCollection.size();
    int nextIndex = 0;
    int maxSize = 0;
    if (nextIndex < lastIndex) {
      while (true) {
        int itemIndex = nextIndex++;
        MeasureResult it = (MeasureResult) items.get(itemIndex);
        // With reverseLayout false the primarySize is compared; items of 12, 30 and 18 give
        // crossAxisSize 30, and an empty list gives 0.
        maxSize = Math.max(maxSize, (!this.reverseLayout) ? it.primarySize : it.secondarySize);
        if (nextIndex >= lastIndex) {
          break;
        }
      }
    }
    this.crossAxisSize = maxSize;
    this.placeOffsets = new int[this.items.size() * 2];
    this.crossAxisPosition = Integer.MIN_VALUE;
  }

  public final void shiftPositions(int mainAxisOffset) {
    this.mainAxisPosition += mainAxisOffset;
    int nextIndex = 0;
    int length = this.placeOffsets.length;
    if (nextIndex < length) {
      while (true) {
        int offsetIndex = nextIndex++;
        int parity = offsetIndex % 2;
        // Only slots holding the running offset move, even ones when reverseLayout is false and
        // odd ones when true; offsets [5, 2, 15, 0] shifted by 3 become [8, 2, 18, 0].
        if ((this.reverseLayout && parity == 1) || (!this.reverseLayout && parity == 0)) {
          int[] offsets = this.placeOffsets;
          offsets[offsetIndex] = offsets[offsetIndex] + mainAxisOffset;
        }
        if (nextIndex >= length) {
          return;
        }
      }
    }
  }

  public final void place(int mainAxisPosition, int crossAxisSize, int mainAxisSize) {
    this.mainAxisPosition = mainAxisPosition;
    this.crossAxisPosition = this.reverseLayout ? mainAxisSize : crossAxisSize;
    List itemList = this.items;
    int lastIndex = itemList.size();
    int nextIndex = 0;
    // offset starts at mainAxisPosition and advances by each item's secondarySize: items of 10 and
    // 20 placed at 5 get 5 and 15.
    int offset = mainAxisPosition;
    if (nextIndex < lastIndex) {
      while (true) {
        int itemIndex = nextIndex++;
        MeasureResult it = (MeasureResult) itemList.get(itemIndex);
        int indexInArray = itemIndex * 2;
        if (this.reverseLayout) {
          this.placeOffsets[indexInArray] =
              Math.round(
                  (crossAxisSize - it.secondarySize)
                      / 2.0f
                      * (1f
                          + ((LayoutDirection.Ltr == this.layoutDirection) ? 0.0f : 0.0f
                              * -1.0f)));
          this.placeOffsets[indexInArray + 1] = offset;
          offset += it.primarySize;
        } else {
          this.placeOffsets[indexInArray] = offset;
          VerticalAlignment vertical = this.verticalAlignment;
          // A missing verticalAlignment is reported through Preconditions3.failNull and placement
          // stops after the items already filled.
          if (vertical == null) {
            Preconditions3.failNull("null verticalAlignment");
            Logger5.unreachable();
            return;
          }
          AlignmentCalculator alignmentCalculator = (AlignmentCalculator) vertical;
          // The second slot is the AlignmentCalculator result for the item's primarySize within
          // mainAxisSize.
          this.placeOffsets[indexInArray + 1] = alignmentCalculator.calculateAlignment(it.primarySize, mainAxisSize);
          offset += it.secondarySize;
        }
        if (nextIndex >= lastIndex) {
          return;
        }
      }
    }
  }
}
