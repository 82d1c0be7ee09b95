/*
 * Callback contract for reporting a checked-state change, either by list index or by name.
 */
package unnamed;

public interface OnItemToggleListener {

    void onIndexToggled(int index, boolean checked);

    void onNameToggled(String name, boolean checked);
}
