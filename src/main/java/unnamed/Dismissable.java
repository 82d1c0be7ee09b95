/*
 * Interface whose default canDismiss reports false for every implementer that does not override
 * it.
 */
package unnamed;

public interface Dismissable extends DismissBehavior {

    @Override
    default boolean canDismiss() {
        return false;
    }
}
