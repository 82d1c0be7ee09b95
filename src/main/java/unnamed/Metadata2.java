/*
 * Keeps metadata as a flat array of byte-array keys followed by their values, and size counts
 * pairs. put encodes the value through its MetadataEncoder key and appends, growing the array. get
 * scans backward, so the newest value for a key wins. remove compacts matching pairs out while
 * keeping order, and putAll appends another instance's raw pairs. toString shows keys as US-ASCII,
 * and encodes the values of keys ending in -bin through defaultPool.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Logger;

public final class Metadata2 {
    public static final Logger logger = Logger.getLogger(Metadata2.class.getName());
    public static final DriveLoader emptyPool = new DriveLoader(11);
    public static final ObjectPool defaultPool;
    // Keys and values are stored alternately: key at 2 * i, value at 2 * i + 1.
    public Object[] keysAndValues;
    /**
     * Counts pairs, not slots, so the used slots run from 0 to 2 * size - 1.
     */
    public int size;

    static {
        StandardObjectPool standard = ObjectPool.standard;
        // If the standard pool has padding, a copy with the same alphabet and null padding is used
        // instead.
        defaultPool = standard.padding != null ? standard.copyWith(standard.alphabet, null) : standard;
    }

    public final void remove(MetadataEncoder key) {
        if (this.size == 0) {
            return;
        }
        int readIndex = 0;
        int writeIndex = 0;
        int count;
        // Pairs whose key differs are copied down to writeIndex, and matching pairs are skipped.
        // Example: with keys A, B, A, removing A moves B to pair 0 and size becomes 1.
        while (true) {
            count = this.size;
            if (readIndex >= count) {
                break;
            }
            if (!Arrays.equals(key.bytes, (byte[]) this.keysAndValues[readIndex * 2])) {
                Object[] array = this.keysAndValues;
                byte[] name = (byte[]) array[readIndex * 2];
                int i3 = writeIndex * 2;
                int i4 = i3 + 1;
                array[i3] = name;
                int i5 = (readIndex * 2) + 1;
                Object value = array[i5];
                if (array instanceof byte[][]) {
                    ensureCapacity(array.length);
                }
                Object[] array2 = this.keysAndValues;
                array2[i4] = value;
                writeIndex++;
            }
            readIndex++;
        }
        Object[] array3 = this.keysAndValues;
        // Nulls the slots between the new end and the old end so removed entries are not retained.
        Arrays.fill(array3, writeIndex * 2, count * 2, (Object) null);
        this.size = writeIndex;
    }

    /**
     * Capacity counts slots, not pairs. It must be at least 2 * size, or the copy throws.
     */
    public final void ensureCapacity(int capacity) {
        Object[] objArr = new Object[capacity];
        if (this.size != 0) {
            System.arraycopy(this.keysAndValues, 0, objArr, 0, this.size * 2);
        }
        this.keysAndValues = objArr;
    }

    public final Object get(MetadataEncoder key) {
        // Searching from the last pair back returns the most recently put value for duplicate
        // keys. If nothing matches, the result is null.
        for (int i = this.size - 1; i >= 0; i--) {
            Object[] objArr = this.keysAndValues;
            if (Arrays.equals(key.bytes, (byte[]) objArr[i * 2])) {
                Object obj = objArr[(i * 2) + 1];
                // Only byte[] values are decoded by the key. Any other stored type goes to
                // Checks.unsupportedValue.
                if (obj instanceof byte[]) {
                    return key.parseBytes((byte[]) obj);
                }
                obj.getClass();
                Checks.unsupportedValue();
                return null;
            }
        }
        return null;
    }

    public final void putAll(Metadata2 other) {
        if (other.size == 0) {
            return;
        }
        Object[] objArr = this.keysAndValues;
        int length = objArr != null ? objArr.length : 0;
        int i = this.size;
        // Grows to exactly the combined slot count when this instance is empty or lacks room.
        // Example: size 3 in 8 slots with other.size 2 gives 8 - 6 = 2 < 4, so capacity becomes
        // 10.
        if (i == 0 || length - (i * 2) < other.size * 2) {
            ensureCapacity((other.size * 2) + (i * 2));
        }
        // Pairs are appended after existing ones, and duplicate keys are kept.
        System.arraycopy(other.keysAndValues, 0, this.keysAndValues, this.size * 2, other.size * 2);
        this.size += other.size;
    }

    public final void put(MetadataEncoder key, Object value) {
        Preconditions6.checkNotNull(key, "key");
        Preconditions6.checkNotNull(value, "value");
        int i = this.size;
        int i2 = i * 2;
        // Grows when empty or full to max(4 * size, 8) slots. Example: size 4 in 8 slots gives 16
        // slots.
        if (i2 == 0) {
            ensureCapacity(Math.max(i * 4, 8));
        } else if (i2 == (this.keysAndValues != null ? this.keysAndValues.length : 0)) {
            ensureCapacity(Math.max(i * 4, 8));
        }
        Object[] objArr = this.keysAndValues;
        int i3 = this.size;
        // Appends without replacing an earlier pair that has the same key.
        objArr[i3 * 2] = key.bytes;
        objArr[(i3 * 2) + 1] = key.toBytes(value);
        this.size++;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata(");
        for (int i = 0; i < this.size; i++) {
            if (i != 0) {
                sb.append(',');
            }
            String str = new String((byte[]) this.keysAndValues[i * 2], StandardCharsets.US_ASCII);
            sb.append(str);
            sb.append('=');
            // Values under keys ending in -bin are encoded through defaultPool. Other values are
            // decoded as US-ASCII.
            if (str.endsWith("-bin")) {
                Object obj = this.keysAndValues[(i * 2) + 1];
                if (!(obj instanceof byte[])) {
                    StringIndexUtils.throwUnexpected(obj);
                    throw null;
                }
                sb.append(defaultPool.encode((byte[]) obj));
            } else {
                Object obj2 = this.keysAndValues[(i * 2) + 1];
                if (!(obj2 instanceof byte[])) {
                    StringIndexUtils.throwUnexpected(obj2);
                    throw null;
                }
                sb.append(new String((byte[]) obj2, StandardCharsets.US_ASCII));
            }
        }
        sb.append(')');
        return sb.toString();
    }
}
