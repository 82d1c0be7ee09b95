/*
 * Declares an operator with a name, a symbol, a precedence, a unary flag and locales, which
 * applies a double or BigDecimal value together with another operator.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Locale;

public interface Operator {

    Operator[] getParts();

    Locale[] getLocales();

    String name();

    String getSymbol();

    String isSameAs(Operator other);

    double applyToDouble(double value, Operator other);

    BigDecimal applyToDecimal(BigDecimal value, Operator other);

    int getPrecedence();

    boolean isUnary();
}
