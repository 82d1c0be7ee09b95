/*
 * serializer() returns the shared AnnotatedArrayListSerializer instance on every call.
 */
package unnamed;

public final class SerializerHolder4 {

    public final Serializer serializer() {
        return AnnotatedArrayListSerializer.INSTANCE;
    }
}
