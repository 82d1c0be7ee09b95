/*
 * Immutable pair that keeps an InteractionMode and a ParentJob together.
 */
package unnamed;

public final class ServiceBinding {
    public final InteractionMode first;
    public final ParentJob second;

    public ServiceBinding(InteractionMode first, ParentJob second) {
        this.first = first;
        this.second = second;
    }

}
