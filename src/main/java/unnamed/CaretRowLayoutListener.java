/*
 * Registered on the editor's view tree observer, it waits for a layout pass, asks the editor which
 * row holds the selection range, and passes that row to the listener unless it is negative.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.aldelio.notecal.ui.view.CalculatorEditText;

/** Reports the caret row once the editor has a layout, then removes itself. */
public final class CaretRowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CalculatorEditText editText;
  public final int selStart;
  public final int selEnd;
  public final CaretRowChangeListener listener;

  public CaretRowLayoutListener(CalculatorEditText editText, int selStart, int selEnd, CaretRowChangeListener listener) {
    this.editText = editText;
    this.selStart = selStart;
    this.selEnd = selEnd;
    this.listener = listener;
  }

  @Override
  public void onGlobalLayout() {
    // Removing itself before the lookup makes later layouts report nothing, so each instance fires
    // once.
    editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    int lineNo = editText.getLineForRange(selStart, selEnd);
    if (lineNo >= 0) {
      listener.onCaretRowChanged(lineNo);
    }
  }
}
