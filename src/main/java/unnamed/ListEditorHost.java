package unnamed;

/**
 * The screen that edits a user-defined list's items: the item dialog and the list's adapter tell
 * it when the items change, so that it shows its empty text or the list.
 */
public interface ListEditorHost {
    void updateEmptyView();
}
