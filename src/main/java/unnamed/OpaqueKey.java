/*
 * Wraps a string key so equality and hashing follow the string alone; with a null key, hashCode
 * throws a NullPointerException, and so does equals against another OpaqueKey.
 */
package unnamed;

public final class OpaqueKey {

    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof OpaqueKey && this.key.equals(((OpaqueKey) other).key);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return OperandTypes.appendClosing(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
