/*
 * Numeric literal token that converts its source text to BigDecimal or double according to its
 * token type: 1 and 5 are decimal, 2 is hexadecimal, 3 is octal and 4 is binary. Both conversions
 * first call getNormalizedText. That method strips the grammar's thousands separator, turns its
 * decimal point into '.', and caches the result on the token.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberToken extends ExpressionToken {
    /**
     * Filled once under the token's lock by getNormalizedText and then reused for every later
     * context, so the grammar seen on the first call decides the text.
     */
    public String cachedText = null;
    public final boolean isArgument;
    public final String rawText;

    public NumberToken(byte tokenType, String rawText, boolean isArgument, int start, int end) {
        super(tokenType, start, end);
        this.rawText = rawText;
        this.isArgument = isArgument;
    }

    @Override
    public final BigDecimal toBigDecimal(ExecutionContext executionContext) {
        BigInteger bigInteger;
        String normalizedText = getNormalizedText(executionContext);
        switch (this.type) {
            case 1:
                return new BigDecimal(normalizedText, executionContext.getMathContext());
            case 2:
                // Radix parses go through BigInteger, so hex, octal and binary literals of any
                // length convert exactly before the context's MathContext is applied.
                bigInteger = new BigInteger(normalizedText, 16);
                break;
            case 3:
                bigInteger = new BigInteger(normalizedText, 8);
                break;
            case 4:
                bigInteger = new BigInteger(normalizedText, 2);
                break;
            case 5:
                return new BigDecimal(normalizedText, executionContext.getMathContext());
            // An unknown type is reported and yields null rather than throwing.
            default:
                Logger3.reportError("NumberToken has invalid token type " + this.type);
                return null;
        }
        return new BigDecimal(bigInteger, executionContext.getMathContext());
    }

    @Override
    public final double toDouble(ExecutionContext executionContext) {
        long value;
        String normalizedText = getNormalizedText(executionContext);
        byte tokenType = this.type;
        if (tokenType == 1) {
            return Double.parseDouble(normalizedText);
        }
        if (tokenType == 2) {
            // Unlike toBigDecimal, these branches use Long.parseLong, so a literal beyond the
            // signed 64-bit range throws NumberFormatException.
            value = Long.parseLong(normalizedText, 16);
        } else if (tokenType == 3) {
            value = Long.parseLong(normalizedText, 8);
        } else if (tokenType == 4) {
            value = Long.parseLong(normalizedText, 2);
        } else if (tokenType == 5) {
            // Type 5 is rounded to the context's MathContext before conversion to double, while
            // type 1 is parsed directly.
            return new BigDecimal(normalizedText, executionContext.getMathContext()).doubleValue();
        } else {
            Logger3.reportError("NumberToken has invalid token type " + this.type);
            return 0.0;
        }
        return value;
    }

    @Override
    public final boolean isNumber() {
        return true;
    }

    public final String getNormalizedText(ExecutionContext executionContext) {
        String str;
        synchronized (this) {
            if (this.cachedText == null) {
                // The separator is removed before the decimal point is replaced. With '.' as
                // separator and ',' as decimal point, "1.234,5" becomes "1234,5" and then
                // "1234.5"; the reverse order would delete the new point.
                this.cachedText = this.rawText.replace(executionContext.getGrammarDefinition().thousandsSeparator.getSymbol(), "").replace(executionContext.getGrammarDefinition().decimalPoint.getSymbol(), ".");
            }
            str = this.cachedText;
        }
        return str;
    }

    @Override
    public final String toString() {
        // For an argument token of type 1 with text 42 this builds "NumberToken(arg):1:42",
        // followed by the base class text.
        StringBuilder builder = new StringBuilder("NumberToken").append(this.isArgument ? "(arg)" : "").append(":");
        builder.append((int) this.type);
        builder.append(":");
        builder.append(this.rawText);
        builder.append(super.toString());
        return builder.toString();
    }
}
