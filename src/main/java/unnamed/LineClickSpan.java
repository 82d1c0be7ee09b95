package unnamed;

import android.view.View;

/** A line number: a tap reports the line, so that the host can insert a reference to it. */
public final class LineClickSpan extends NoUnderlineSpan {
  public final CalculationLine line;

  public LineClickSpan(CalculationLine line) {
    this.line = line;
  }

  @Override
  public void onClick(View view) {
    ResultListener2 listener = line.owner.resultListenerRef.get();
    if (listener != null) {
      listener.onLineChanged(line.updateLineNumber());
    }
  }
}
