/*
 * Hands out ImageSerializer.INSTANCE rather than building a serializer.
 */
package unnamed;

public final class SerializerProvider2 {
    public final Serializer serializer() {
        return ImageSerializer.INSTANCE;
    }
}
