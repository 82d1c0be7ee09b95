package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

/**
 * Writes a formula in the auto-format layout: one space on each side of a binary operator and
 * none after a sign; the text of comments and quoted literals is kept as it is. Separators are
 * left alone, since the thousands separator and the argument separator may be the same character.
 */
public final class FormulaFormatter {

  private FormulaFormatter() {
  }

  public static String format(ExecutionContext context, String formula) {
    GrammarDefinition grammar = context.getGrammarDefinition();
    String argumentSeparator = grammar.argumentSeparator.getSymbol();
    int commentStart = formula.indexOf(grammar.rightComment.getSymbol());
    String code = commentStart >= 0 ? formula.substring(0, commentStart) : formula;
    String comment = commentStart >= 0 ? formula.substring(commentStart) : "";

    StringBuilder out = new StringBuilder();
    boolean inQuote = false;
    boolean postfix = false;
    int i = 0;
    while (i < code.length()) {
      char c = code.charAt(i);
      if (c == '"') {
        inQuote = !inQuote;
      }
      String operator = inQuote ? null : operatorAt(code, i);
      if (operator != null) {
        trimTrailingSpaces(out);
        char before = out.length() > 0 ? out.charAt(out.length() - 1) : 0;
        boolean sign = ("-".equals(operator) || "+".equals(operator)) && !postfix
            && (before == 0 || before == '(' || Expression.operatorSymbols.contains(String.valueOf(before))
                || argumentSeparator.equals(String.valueOf(before)));
        // "!" and a "%" right after its operand (a percentage) stand after the operand, unspaced.
        postfix = DoubleExpressionFactory.getOperator(1, operator, false).isPostfix
            || "%".equals(operator) && i > 0 && Character.isLetterOrDigit(code.charAt(i - 1));
        if (postfix) {
          out.append(operator);
        } else if (sign) {
          if (before != 0 && before != '(') {
            out.append(' ');
          }
          out.append(operator);
        } else {
          out.append(' ').append(operator).append(' ');
        }
        i += operator.length();
        while (!postfix && i < code.length() && code.charAt(i) == ' ') {
          i++;
        }
        continue;
      }
      out.append(c);
      postfix = postfix && c == ' ';
      i++;
    }
    String formatted = out.toString().trim();
    return comment.isEmpty() ? formatted : formatted + " " + comment;
  }

  /** The longest operator symbol that starts at index, or null. */
  private static String operatorAt(String text, int index) {
    String found = null;
    for (String symbol : Expression.operatorSymbols) {
      if (text.startsWith(symbol, index) && (found == null || symbol.length() > found.length())
          && !Character.isLetterOrDigit(symbol.charAt(0))) {
        found = symbol;
      }
    }
    return found;
  }

  private static void trimTrailingSpaces(StringBuilder out) {
    while (out.length() > 0 && out.charAt(out.length() - 1) == ' ') {
      out.setLength(out.length() - 1);
    }
  }
}
