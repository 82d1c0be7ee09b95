/*
 * Serializable rule pairing a comparison operator with a numeric value. The decoding constructor
 * takes a bitmask of the fields it saw and rejects incomplete input, equality compares the
 * operator by identity and the value with Double.compare, and isApplicable always reports true.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@Serializable2
public final class WindowAspectRatioRule implements WindowRule {
    public static final WindowAspectRatioRuleCompanion Companion = new WindowAspectRatioRuleCompanion();
    /**
     * Child serializers by property position: the operator's is built lazily, where publication
     * mode lets racing threads each build one but keeps a single result, and value needs no entry,
     * hence null.
     */
    public static final Lazy[] $childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.operator), null};
    public final ComparisonOperator operator;
    public final double value;

    public WindowAspectRatioRule(int $seen, ComparisonOperator operator, double value) {
        // Both properties are required.
        if ((3 & $seen) == 3) {
            this.operator = operator;
            this.value = value;
        } else {
            // With $seen 1, only operator seen, the masked value is 1 rather than 3, so the
            // missing-field error is raised; throw null is reached only if that call returns.
            PluginErrors.throwMissingFields($seen, 3, WindowAspectRatioRuleSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Override
    public final boolean isApplicable() {
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        boolean isInstance = o instanceof WindowAspectRatioRule;
        if (!isInstance) {
            return false;
        }
        WindowAspectRatioRule other = (WindowAspectRatioRule) o;
        if (this.operator != other.operator) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(this.value, other.value) == 0;
    }

    @Override
    public final int hashCode() {
        // Both parts follow what equals compares, so equal rules get equal hashes.
        return Double.hashCode(this.value) + (this.operator.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "WindowAspectRatioRule(operator=" + this.operator + ", value=" + this.value + ')';
    }
}
