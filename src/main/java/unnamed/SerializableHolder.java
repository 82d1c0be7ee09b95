/*
 * Singleton whose serializer is built by SerializerInitializers.HOLDER on the first call to
 * serializer(). PUBLICATION mode lets racing threads each run the initializer, but all of them
 * then read the one stored value.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@Serializable2
public final class SerializableHolder implements UrlSpec {
    public static final SerializableHolder INSTANCE = new SerializableHolder();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.HOLDER);

    public final TypeSerializer serializer() {
        return (TypeSerializer) serializerLazy.getValue();
    }
}
