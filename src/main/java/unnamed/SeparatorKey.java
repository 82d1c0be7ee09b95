package unnamed;

/**
 * One row of the file manager's list: whether it is checked, and its note.
 */
public final class SeparatorKey<C, N> {
    public C checked;
    public final N note;

    public SeparatorKey(C checked, N note) {
        this.checked = checked;
        this.note = note;
    }
}
