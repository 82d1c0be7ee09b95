/*
 * Returns the shared DestinationSurrogateSerializer instance as this type's serializer.
 */
package unnamed;

public final class DiagnosticEntrySerializers {
    public final Serializer serializer() {
        return DestinationSurrogateSerializer.INSTANCE;
    }
}
