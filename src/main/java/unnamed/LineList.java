/*
 * Lines in text order; insert clamps its index into 0..size, so −3 inserts at the front.
 */
package unnamed;

import java.util.ArrayList;

/** The editor's lines in text order. */
public final class LineList extends ArrayList<CalculationLine> {

  public LineList(int initialCapacity) {
    super(initialCapacity);
  }

  public final void insert(int index, CalculationLine line) {
    add(Math.min(Math.max(index, 0), size()), line);
  }
}
