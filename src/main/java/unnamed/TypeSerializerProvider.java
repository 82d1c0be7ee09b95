/*
 * Each serializer call returns the shared TypeSerializer.instance.
 */
package unnamed;

public final class TypeSerializerProvider {

    public final Serializer serializer() {
        return TypeSerializer.instance;
    }
}
