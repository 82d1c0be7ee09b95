/*
 * Keeps a list of int values that stops accepting new ones once 256 are stored, with the size
 * check and the add done under the instance lock.
 */
package unnamed;

import java.util.ArrayList;

public final class BoundedIntList {
    public final ArrayList values;

    public BoundedIntList() {
        this.values = new ArrayList(1);
    }

    public final boolean tryAdd(int value) {
        synchronized (this) {
            // The check and the add sit in one locked block, so concurrent callers cannot push the
            // size past 256.
            if (this.values.size() >= 256) {
                return false;
            }
            this.values.add(Integer.valueOf(value));
            return true;
        }
    }
}
