/*
 * A SessionSource that keeps the given BinderStore and an assignable SessionHolder.
 */
package unnamed;

public final class ResourceBinder implements SessionSource {

    public final BinderStore store;
    public SessionHolder sessionHolder;

    public ResourceBinder(BinderStore binder) {
        this.store = binder;
    }

}
