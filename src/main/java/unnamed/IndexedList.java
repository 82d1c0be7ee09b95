/*
 * Abstract list base that declares RandomAccess, signalling fast index-based access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedList extends AbstractList2 implements RandomAccess {
}
