/*
 * Each serializer call returns the shared ButtonsSerializer.INSTANCE rather than building a new
 * one.
 */
package unnamed;

public final class ValueSerializerProvider {

    public final Serializer serializer() {
        return ButtonsSerializer.INSTANCE;
    }
}
