package unnamed;

/**
 * An implementation that does not override isEnabled counts as disabled.
 */
public interface FeatureFlags {

    /**
     * Returns {@code false} unless overridden.
     */
    default boolean isEnabled() {
        return false;
    }
}
