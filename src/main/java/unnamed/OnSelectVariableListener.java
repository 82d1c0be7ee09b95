package unnamed;

/** The host of the variable and user-list pickers: it gives the editor's context and takes the pick. */
public interface OnSelectVariableListener {
  EditorTextWatcher2 getCalculationContext();

  void onSelectVariable(String value);
}
