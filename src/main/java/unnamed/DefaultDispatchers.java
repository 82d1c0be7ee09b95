/*
 * Exposes one TaskDispatcher, built once at class load from DispatcherConfig.DEFAULT.
 */
package unnamed;

public abstract class DefaultDispatchers {
    public static final TaskDispatcher Default = DispatcherFactory.create(DispatcherConfig.DEFAULT);
}
