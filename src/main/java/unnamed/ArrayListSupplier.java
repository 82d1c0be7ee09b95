/*
 * Supplies a new ArrayList with initial capacity 2 on each get call, so each caller receives its
 * own list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Provider2, Serializable {
    public final int expectedValuesPerKey;

    public ArrayListSupplier() {
        AppUtils2.checkNonNegative(2, "expectedValuesPerKey");
        this.expectedValuesPerKey = 2;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return new ArrayList(this.expectedValuesPerKey);
    }
}
