package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

/**
 * Computes a whole note outside the editor, line by line as the editor does (CalculationLine):
 * a subtotal line takes the subtotal above it, other lines are evaluated in the context's
 * calculation mode, and each result is stored in the context so later lines can refer to it.
 */
public final class ExpressionParser {

  private ExpressionParser() {
  }

  public static LineResults parse(ExecutionContext context, String formulas) {
    String[] lines = formulas.split("\n", -1);
    LineResults results = new LineResults();
    for (int i = 0; i < lines.length; i++) {
      String text = lines[i];
      int lineNo = i + 1;
      Number value = null;
      ExpressionEvaluator expression = null;
      context.setResult(lineNo, text, null);
      if (!TextUtils.isEmpty(text)) {
        try {
          expression = new ExpressionEvaluator(lineNo, text, context);
          if (expression.checkConditionalSyntax()) {
            value = context.calculateSubtotal(lineNo).getResult();
          } else if (context.getCalculationMode() == CalculationMode.DOUBLE) {
            value = expression.evaluateAsDouble();
          } else {
            value = expression.evaluateAsBigDecimal();
          }
          if (MathUtils.isNan(value)) {
            value = null;
          }
          context.setResult(lineNo, text, value);
        } catch (Exception e) {
          // A line that does not compute has no value, as in the editor.
          value = null;
        }
      }
      results.add(text, value, expression);
    }
    return results;
  }
}
