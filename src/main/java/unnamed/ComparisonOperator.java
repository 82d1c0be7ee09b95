/*
 * Five comparison operators marked as serializable, with a serializer that is created lazily and
 * exposed through a static getter.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@SerializableMarker
public enum ComparisonOperator {
    GREATER_THAN_OR_EQUAL,
    GREATER_THAN,
    LESS_THAN_OR_EQUAL,
    LESS_THAN,
    EQUALS;

    public static final Companion Companion = new Companion();
    /**
     * Publication mode lets concurrent threads each run the initializer, but only the first result
     * is kept.
     */
    private static final Lazy<Serializer> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.COMPARISON_OPERATOR);

    public static final Lazy getCachedSerializerDelegate() {
        return $cachedSerializer$delegate;
    }
}
