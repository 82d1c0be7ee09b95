package format;

import android.text.Editable;

import com.aldelio.notecal.model.ButtonAction;

import unnamed.Expression;

/**
 * Auto-format of typed operators: a binary operator gets one space on each side, unless a space
 * is already there ("1+" typed as "1 + "). A minus that starts a line or follows an opening
 * parenthesis or another operator is a sign and stays bare.
 */
public final class AutoFormatter {

  private AutoFormatter() {
  }

  /** True inside a quoted literal of the line, where characters go in as typed. */
  public static boolean isInsideLiteral(Editable editable, int start, int end) {
    int quotes = 0;
    for (int i = start - 1; i >= 0 && editable.charAt(i) != '\n'; i--) {
      if (editable.charAt(i) == '"') {
        quotes++;
      }
    }
    return quotes % 2 == 1;
  }

  public static String formatOperator(Editable editable, int start, int end, String operator) {
    char before = previousNonSpace(editable, start);
    boolean sign = ("-".equals(operator) || "+".equals(operator))
        && (before == '\n' || before == '(' || before == 0 || Expression.operatorSymbols.contains(String.valueOf(before)));
    if (sign) {
      return operator;
    }
    boolean spaceBefore = start > 0 && Character.isWhitespace(editable.charAt(start - 1));
    boolean spaceAfter = end < editable.length() && editable.charAt(end) == ' ';
    return (spaceBefore || start == 0 ? "" : " ") + operator + (spaceAfter ? "" : " ");
  }

  /** A button's text: operators are formatted as typed ones, anything else goes in as it is. */
  public static String formatInput(ButtonAction buttonAction, Editable editable, int start, int end, String value) {
    if (value != null && Expression.operatorSymbols.contains(value.trim())) {
      return formatOperator(editable, start, end, value.trim());
    }
    return value;
  }

  private static char previousNonSpace(Editable editable, int index) {
    for (int i = index - 1; i >= 0; i--) {
      char c = editable.charAt(i);
      if (c != ' ') {
        return c;
      }
    }
    return 0;
  }
}
