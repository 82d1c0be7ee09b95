/*
 * Returns the shared ModelSerializer instance as the serializer.
 */
package unnamed;

public final class SerializerCompanion2 {
    public final Serializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
