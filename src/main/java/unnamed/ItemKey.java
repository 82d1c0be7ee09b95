/*
 * Key whose equality and hash delegate entirely to its FlagBits, so keys with equal flags are
 * interchangeable in hash maps. A key with null flags throws in both methods.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class ItemKey {
    public final FlagBits flags;

    static {
        new SparseBooleanArray();
        Preconditions5.checkState(!false);
        StringUtils.toText(0);
    }

    public ItemKey(FlagBits flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemKey)) {
            return false;
        }
        return this.flags.equals(((ItemKey) obj).flags);
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }
}
