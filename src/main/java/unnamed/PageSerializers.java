/*
 * Returns the shared PageSerializer instance as a Serializer.
 */
package unnamed;

public final class PageSerializers {
    public final Serializer serializer() {
        return PageSerializer.INSTANCE;
    }
}
