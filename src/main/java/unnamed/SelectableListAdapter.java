package unnamed;

/**
 * A list of SelectButtonActionActivity's drill-down; it names itself in the toolbar when shown.
 */
public interface SelectableListAdapter {

    void updateToolbarTitle();
}
