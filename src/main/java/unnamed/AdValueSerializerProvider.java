/*
 * Exposes the Serializer held by SerializableType's shared delegate.
 */
package unnamed;

public final class AdValueSerializerProvider {
    public final Serializer serializer() {
        return (Serializer) SerializableType.serializerDelegate.getValue();
    }
}
