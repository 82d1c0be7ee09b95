/*
 * Wraps a FormatDescriptor and reports the fixed type code 1718776947 from getType.
 */
package unnamed;

public final class TypedBoxWrapper implements TypedItem {
    public final FormatDescriptor wrapped;

    public TypedBoxWrapper(FormatDescriptor formatDescriptor) {
        this.wrapped = formatDescriptor;
    }

    @Override // unnamed.TypedItem
    public final int getType() {
        return 1718776947;
    }
}
