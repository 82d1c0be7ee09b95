package unnamed;

import java.util.ArrayList;

/** The screen that hosts an EditorTextWatcher2, told what happens in its result columns. */
public interface ResultListener2 {
  /** A line's result was tapped (lineNo from 1; the total is line 0). */
  void onResult(int lineNo, Number result);

  /** Line references moved with their lines: each ReferenceMatch is to be applied to the text. */
  void onResults(ArrayList results);

  /** A line number was tapped. */
  void onLineChanged(int lineNo);
}
