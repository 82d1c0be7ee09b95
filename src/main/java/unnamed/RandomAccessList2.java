/*
 * Marker type that combines List with RandomAccess, so its implementations signal fast indexed
 * access.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList2 extends List, RandomAccess {
}
