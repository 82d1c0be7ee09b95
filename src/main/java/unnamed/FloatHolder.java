/*
 * Mutable box for one float, zero until set, shared by reference.
 */
package unnamed;

public final class FloatHolder {
    public float value;

    public FloatHolder() {
    }
}
