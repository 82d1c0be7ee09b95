/*
 * List that also promises RandomAccess and adds tail(from), which returns another
 * RandomAccessList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {

    RandomAccessList tail(int from);
}
