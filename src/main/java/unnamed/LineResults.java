package unnamed;

import java.util.ArrayList;

/** The lines of a note computed on their own: each line's text, its value (null if none) and its expression. */
public final class LineResults {
  public final ArrayList<String> texts = new ArrayList<>();
  public final ArrayList<Number> values = new ArrayList<>();
  public final ArrayList<ExpressionEvaluator> expressions = new ArrayList<>();

  public final void add(String text, Number value, ExpressionEvaluator expression) {
    texts.add(text);
    values.add(value);
    expressions.add(expression);
  }

  public final int lineCount() {
    return texts.size();
  }

  public final String lineText(int index) {
    return texts.get(index);
  }

  public final Number lineValue(int index) {
    return values.get(index);
  }

  public final ExpressionEvaluator lineExpression(int index) {
    return expressions.get(index);
  }
}
