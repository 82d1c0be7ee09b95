/*
 * Hands out the shared SerializerRegistry instance as the Serializer.
 */
package unnamed;

public final class SerializerCompanion3 {
    public final Serializer serializer() {
       return SerializerRegistry.INSTANCE;
    }
}
