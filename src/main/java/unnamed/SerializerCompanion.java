/*
 * Supplies the shared ValueSerializers instance as the serializer.
 */
package unnamed;

public final class SerializerCompanion {
    public cp4 serializer() {
        return ValueSerializers.INSTANCE;
    }
}
