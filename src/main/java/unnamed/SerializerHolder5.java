package unnamed;

/**
 * Provides the generated serializer.
 */
public final class SerializerHolder5 {
    /**
     * Returns the same shared instance on every call.
     */
    public final cp4 serializer() {
        return HeldSerializer.INSTANCE;
    }
}
