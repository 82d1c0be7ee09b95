package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Percentage token.
 */
public final class PercentageToken extends ExpressionToken {
	/**
	 * Divisor for toBigDecimal, which applies the context's scale and rounding mode on each
	 * division.
	 */
	public static final BigDecimal PERCENT_DIVISOR = new BigDecimal("100");

	/**
	 * The raw token text; for type 13 it must parse as an int, and for type 14 it is a name looked
	 * up in the context.
	 */
	public final String text;

	/** Text with grouping separator removed and decimal separator replaced by a dot, computed lazily. */
	public String cachedText;

	/**
	 * Constructor.
	 * @param tokenType token type
	 * @param text token text
	 * @param from start of token
	 * @param to end of token
	 */
	public PercentageToken(final byte tokenType, final String text, final int from, final int to) {
		super(tokenType, from, to);
		this.text = text;
		this.cachedText = null;
	}

    @Override
    public double toDouble(final ExecutionContext context) {
        switch (this.type) {
            case 9: // hexadecimal
            case 11: // binary
            case 10: { // octal
                long result;
                // Long.parseLong throws NumberFormatException on bad digits or on a value beyond
                // the long range, and nothing here catches it.
                if (type == 9) {
                    result = Long.parseLong(text, 16);
                } else if (type == 11) {
                    result = Long.parseLong(text, 2);
                } else {
                    result = Long.parseLong(text, 8);
                }
                // For example, hex text "FF" parses to 255 and gives 2.55.
                return result / 100d;
            }
            case 8: { // decimal
                // For example, with "," as the grouping separator and "." as the decimal point,
                // "1,250.5" becomes "1250.5", which gives 12.505.
                final double result = Double.parseDouble(this.resolveText(context));
                return result / 100d;
            }
            case 13: { // reference to a previous result
                // Text that is not an int throws NumberFormatException from here.
                final int refIndex = Integer.parseInt(text);
                final Number rawResult = context.getResult(refIndex);
                final double result = (rawResult instanceof Double) ? ((Double)rawResult).doubleValue() : rawResult.doubleValue();
                return result / 100d;
            }
            case 14: // variable or constant name
                // Variables are checked before constants, so a variable shadows a constant of the
                // same name.
                if (context.isVariable(text)) {
                    final Number rawResult = context.getVariableValue(text);
                    final double result = (rawResult instanceof Double) ? ((Double)rawResult).doubleValue() : rawResult.doubleValue();
                    return result / 100d;
                } else if (context.isConstant(text)) {
                    final Number rawResult = context.getConstantValue(text);
                    final double result = (rawResult instanceof Double) ? ((Double)rawResult).doubleValue() : rawResult.doubleValue();
                    return result / 100d;
                }
                Logger3.error(
                    text + " is neither constant nor variable."
                );
                // An unresolved name gives 0 rather than an exception, so evaluation continues
                // with a zero operand.
                return 0D;
            default:
                Logger3.error(
                    "NumberToken has invalid token type " + type
                );
                return 0D;
        }
    }

    /**
     * Returns the value without dividing by 100. For types 13 and 14 it goes through longValue,
     * which drops any fraction (12.7 becomes 12.0), whereas a decimal literal keeps its fraction.
     */
    public final double plainValue(final ExecutionContext context) {
        switch (this.type) {
            case 9:
            case 11:
            case 10: {
                final long result;
                if (type == 9) {
                    result = Long.parseLong(text, 16);
                } else if (type == 11) {
                    result = Long.parseLong(text, 2);
                } else {
                    result = Long.parseLong(text, 8);
                }
                return result;
            }
            case 8: {
                final double result = Double.parseDouble(this.resolveText(context));
                return result;
            }
            case 13: {
                final int refIndex = Integer.parseInt(text);
                final Number rawResult = context.getResult(refIndex);
                return rawResult.longValue();
            }
            case 14:
                if (context.isVariable(text)) {
                    final Number rawResult = context.getVariableValue(text);
                    return rawResult.longValue();
                } else if (context.isConstant(text)) {
                    final Number rawResult = context.getConstantValue(text);
                    return rawResult.longValue();
                }
                Logger3.error(
                    text + " is neither constant nor variable."
                );
                return 0D;
            default:
                Logger3.error(
                    "NumberToken has invalid token type " + type
                );
                return 0D;
        }
    }

    @Override
    public boolean isConstant() {
        // Only result references and names depend on the context; every other code, even an
        // invalid one, counts as constant.
        return !(this.type == 13 || this.type == 14);
    }

    @Override
    public BigDecimal toBigDecimal(final ExecutionContext context) {
        switch (this.type) {
            case 9:
                return new BigDecimal(new BigInteger(text, 16), context.getMathContext())
                    .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
            case 11:
                return new BigDecimal(new BigInteger(text, 2), context.getMathContext())
                    .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
            case 10:
                return new BigDecimal(new BigInteger(text, 8), context.getMathContext())
                    .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
            case 8:
                return new BigDecimal(this.resolveText(context), context.getMathContext())
                    .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
            case 13: {
                final int refIndex = Integer.parseInt(text);
                final Number rawResult = context.getResult(refIndex);
                if (rawResult instanceof BigDecimal) {
                    return ((BigDecimal)rawResult).divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
                }
                // A non-BigDecimal result goes through doubleValue first, so any binary rounding
                // already in the double carries into the result, which the MathContext then rounds
                // to the context precision.
                return new BigDecimal(rawResult.doubleValue(), context.getMathContext())
                    .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
            }
            case 14:
                if (context.isVariable(text)) {
                    final Number rawResult = context.getVariableValue(text);
                    if (rawResult instanceof BigDecimal) {
                        return ((BigDecimal)rawResult).divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
                    }
                    return new BigDecimal(rawResult.doubleValue(), context.getMathContext())
                        .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
                } else if (context.isConstant(text)) {
                    final Number rawResult = context.getConstantValue(text);
                    if (rawResult instanceof BigDecimal) {
                        return ((BigDecimal)rawResult).divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
                    }
                    return new BigDecimal(rawResult.doubleValue(), context.getMathContext())
                        .divide(PERCENT_DIVISOR, context.getScale(), context.getMathContext().getRoundingMode());
                }
                Logger3.error(
                    text + " is neither constant nor variable."
                );
                // Callers must handle null here, since an unresolved name yields no value.
                return null;
            default:
                Logger3.error(
                    "NumberToken has invalid token type " + type
                );
                return null;
        }
    }

	/**
	 * Removes the grouping separator first and then swaps the decimal point for ".". For example,
	 * with "." for grouping and "," for the decimal point, "1.234,5" becomes "1234,5" and then
	 * "1234.5". The lock makes concurrent first calls compute the cache once. After the first call
	 * the cached text is returned whatever grammar a later context carries.
	 */
	public final String resolveText(final ExecutionContext context) {
		synchronized (this) {
			if (this.cachedText == null) {
				return (this.cachedText = this.text
						.replace(context.getGrammarDefinition().thousandsSeparator.getText(), "")
						.replace(context.getGrammarDefinition().decimalPoint.getText(), "."));
			} else {
				return this.cachedText;
			}
		}
	}

	@Override
	public String toString() {
		// The cast prints the byte type code as a number.
		return "PercentageToken:" + (int) type + ":" + text + super.toString();
	}
}
