/*
 * Holds one static provider built by LazyFactory.lazy around a DefaultsInitializer.
 */
package unnamed;

public final class DefaultsHolder {
    public static final Provider2 defaults = LazyFactory.lazy(new DefaultsInitializer(0));
}
