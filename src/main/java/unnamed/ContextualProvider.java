package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Extends FlowSupplier with a factory for derived suppliers.
 */
public interface ContextualProvider extends FlowSupplier {
    /**
     * Derives a supplier for the given context, capacity and mode.
     */
    FlowSupplier create(CoroutineContext context, int capacity, FlowMode mode);
}
