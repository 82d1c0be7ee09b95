package unnamed;

/** Told the editor row that holds the caret, to highlight it. */
public interface CaretRowChangeListener {
  void onCaretRowChanged(int row);
}
