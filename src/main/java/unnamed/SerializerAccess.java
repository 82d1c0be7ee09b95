/*
 * Supplies the shared SerializerRegistry instance as the serializer.
 */
package unnamed;

public final class SerializerAccess {
    public cp4 serializer() {
        return SerializerRegistry.INSTANCE;
    }
}
