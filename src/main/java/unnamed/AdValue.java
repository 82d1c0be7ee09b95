/*
 * An immutable record of an ad's value: a precision level, an amount in micros and a currency
 * code. Equality and hashing both use all three fields.
 */
package unnamed;

public final class AdValue {
    public final String currencyCode;
    public final PrecisionLevel precisionType;
    public final long valueMicros;

    public AdValue(PrecisionLevel precisionType, long valueMicros, String currencyCode) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    @Override
    public final boolean equals(Object o) {
        // Identical references are equal without comparing fields. Otherwise precisionType is
        // compared by reference, valueMicros numerically and currencyCode with equals, so
        // currencyCode must be non-null.
        if (this != o) {
            return (o instanceof AdValue) && this.precisionType == ((AdValue) o).precisionType && this.valueMicros == ((AdValue) o).valueMicros && this.currencyCode.equals(((AdValue) o).currencyCode);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = ObjectHelpers.mixHash(this.precisionType.hashCode() * 31, 31, this.valueMicros);
        // The currency code's hash is added to the value that mixHash combines from the precision
        // and the micros.
        return this.currencyCode.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AdValue(precisionType=").append(this.precisionType).append(", valueMicros=").append(this.valueMicros);
        return ObjectHelpers.appendClosing(", currencyCode=", this.currencyCode, ")", builder);
    }
}
