/*
 * Result subtype holding a single value set at construction.
 */
package unnamed;

public final class WrappedValue extends ResultBase {
    public final Object value;

    public WrappedValue(Object value) {
        this.value = value;
    }
}
