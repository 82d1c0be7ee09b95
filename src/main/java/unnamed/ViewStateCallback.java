/*
 * A callback that receives PropertyStore events and by default reports accepted, non-editable and
 * not collapsed.
 */
package unnamed;

public interface ViewStateCallback extends unnamed.BaseCallback {
    void onEvent(unnamed.PropertyStore eventInfo);

    default boolean isAccepted() {
        return true;
    }

    default boolean isEditable() {
        return false;
    }

    default boolean isCollapsed() {
        return false;
    }

}
