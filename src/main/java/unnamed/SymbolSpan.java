package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/** A check box character of the editor text: a tap toggles it between checked and unchecked. */
public final class SymbolSpan extends NoUnderlineSpan {
  public final String symbol;

  public SymbolSpan(String symbol) {
    this.symbol = symbol;
  }

  @Override
  public void onClick(View view) {
    if (!(view instanceof EditText)) {
      return;
    }
    Editable editable = ((EditText) view).getText();
    int start = editable.getSpanStart(this);
    if (start < 0) {
      return;
    }
    String current = editable.subSequence(start, start + 1).toString();
    String toggled = SymbolConstants.CHECKED_BOX.equals(current) ? SymbolConstants.UNCHECKED_BOX : SymbolConstants.CHECKED_BOX;
    editable.replace(start, start + 1, toggled);
  }
}
