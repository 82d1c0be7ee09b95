/*
 * A companion that returns the shared SerializerObject5 instance.
 */
package unnamed;

public final class SerializerCompanion5 {
    public final Serializer serializer() {
        return SerializerObject5.INSTANCE;
    }
}
