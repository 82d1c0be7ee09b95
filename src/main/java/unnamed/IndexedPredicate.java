/*
 * A single-method test on an item together with a start and end index.
 */
package unnamed;

public interface IndexedPredicate {
    boolean test(IndexedItem item, int startIndex, int endIndex);
}
