/*
 * Supplies one of three objects from a ServiceOwner, picked by the kind fixed at construction.
 * Kind 0 gives the app handle, kind 1 gives the session holder after a non-null check, and any
 * other kind builds a new AdapterDelegate around the app on each call.
 */
package unnamed;

public final class FactoryProvider implements ObjectSupplier {
    public final ServiceOwner source;
    public final int kind;

    public FactoryProvider(ServiceOwner source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        ServiceOwner container;
        int index = kind;
        container = source;
        switch (index) {
            case 0:
                return (AppHandle) container.app;
            case 1:
                SessionHolder holder = (SessionHolder) container.sessionHolder;
                Preconditions5.checkNotNull(holder);
                return holder;
            default:
                return new AdapterDelegate((AppHandle) container.app, 22);
        }
    }
}
