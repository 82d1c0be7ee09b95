package unnamed;

/** One undo entry: the editor text with its caret and scroll position. */
public final class HistoryState {
  public final String text;
  public final int selection;
  public final int scrollY;

  public HistoryState(String text, int selection, int scrollY) {
    this.text = text;
    this.selection = selection;
    this.scrollY = scrollY;
  }
}
