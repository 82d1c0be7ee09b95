/*
 * Two-value mode, IN or NOT_IN, whose serializer is built lazily by
 * SerializerInitializers.INCLUSION_MODE. PUBLICATION mode may run the initializer on racing
 * threads, but all of them see the first stored result.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@Serializable2
public enum InclusionMode {
    IN,
    NOT_IN;

    public static final InclusionModeCompanion Companion = new InclusionModeCompanion();
    private static final Lazy<Serializer> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.INCLUSION_MODE);

    public static final Lazy getCachedSerializerDelegate() {
        return $cachedSerializer$delegate;
    }
}
