package unnamed;

/** Told after a change that EditorTextWatcher2.requestRecalc asked to be reported. */
public interface EditorHost {
  void onRefresh();
}
