package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * functionCode selects the function. Codes 0 to 28 each have a case, and any other value runs the
 * default branch.
 */
public final class MathFunctionEvaluator extends UnaryFunctionBase
{
    public final int functionCode;

    public MathFunctionEvaluator(String str, int i, int i2)
    {
        super(str, i);
        this.functionCode = i2;
    }

    @Override
    public BigDecimal evaluateBigDecimal(FunctionCall request, ExecutionContext context)
    {
        switch (this.functionCode) {
            case 0:
                BigDecimal b1 = request.evaluateFirstArgument(context);
                return BigDecimalMath.log(b1, MathUtils.getMathContext4Logarithm(b1, context));
            case 1:
                BigDecimal b2 = request.evaluateFirstArgument(context);
                MathContext mathContext4Logarithm = MathUtils.getMathContext4Logarithm(b2, context);
                // Two guard digits are added because ln(x) and the divisor are each rounded before
                // dividing. For example, precision 20 works at 22 and rounds back to 20.
                MathContext workContext = new MathContext(mathContext4Logarithm.getPrecision() + 2, mathContext4Logarithm.getRoundingMode());
                // log10 is computed as ln(x)/ln(10); for x = 1000, 6.9078/2.3026 gives 3.
                return BigDecimalMath.log(b2, workContext).divide(BigDecimalMath.log(BigDecimal.TEN, workContext), workContext).round(mathContext4Logarithm);
            case 2:
                BigDecimal b3 = request.evaluateFirstArgument(context);
                MathContext mathContext4Logarithm2 = MathUtils.getMathContext4Logarithm(b3, context);
                MathContext workContext2 = new MathContext(mathContext4Logarithm2.getPrecision() + 2, mathContext4Logarithm2.getRoundingMode());
                // log2 is computed as ln(x)/ln(2) with the same guard digits; for x = 8 it gives
                // 3.
                return BigDecimalMath.log(b3, workContext2).divide(BigDecimalMath.log(BigDecimal.valueOf(2), workContext2), workContext2).round(mathContext4Logarithm2);
            case 3:
                BigDecimal b4 = request.evaluateFirstArgument(context);
                return BigDecimalMath.sqrt(b4, MathUtils.getMathContext4Sqrt(b4, context));
            case 4:
                BigDecimal b5 = request.evaluateFirstArgument(context);
                // Cube root uses the square-root precision rule.
                return MathUtils.cbrt(b5, MathUtils.getMathContext4Sqrt(b5, context));
            case 5:
                // Truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
                return request.evaluateFirstArgument(context).setScale(0, RoundingMode.DOWN);
            case 6:
                // Rounds away from zero: 2.1 gives 3 and -2.1 gives -3.
                return request.evaluateFirstArgument(context).setScale(0, RoundingMode.UP);
            case 7:
                List<?> list = request.arguments;
                // Takes two raw arguments and converts both here. With fewer than two, list.get
                // throws.
                return BigDecimalMath.pow(MathFunctions.toBigDecimal(context, list.get(0)), MathFunctions.toBigDecimal(context, list.get(1)), context.getMathContext());
            case 8:
                return BigDecimalMath.exp(request.evaluateFirstArgument(context), context.getMathContext());
            case 9:
                // Halves round away from zero: 2.5 gives 3 and -2.5 gives -3.
                return request.evaluateFirstArgument(context).setScale(0, RoundingMode.HALF_UP);
            case 10:
                BigDecimal b6 = request.evaluateFirstArgument(context);
                // Ordinal 0 takes the angle as radians, 1 converts from degrees and 2 converts
                // from gradians.
                int ordinal = context.getTrigonometryMode().ordinal();
                if (ordinal == 0) {
                    // Quarter-turn angles return exact constants instead of a series result that
                    // could carry a tiny rounding residue.
                    if (MathUtils.isRad180(b6) || MathUtils.isRad360(b6)) {
                        return BigDecimal.ZERO;
                    }
                    if (MathUtils.isRad90(b6)) {
                        return BigDecimal.ONE;
                    }
                    if (MathUtils.isRad270(b6)) {
                        return MathUtils.BIG_DECIMAL_NEGATIVE_ONE;
                    }
                    return BigDecimalMath.sin(b6, MathUtils.getMathContext4Trigonometry(b6, context));
                }
                if (ordinal == 1) {
                    // Precision is chosen from the unconverted argument and reused for both the
                    // conversion and the sine.
                    return BigDecimalMath.sin(MathUtils.degreesToRadians(b6, MathUtils.getMathContext4Trigonometry(b6, context)), MathUtils.getMathContext4Trigonometry(b6, context));
                }
                if (ordinal == 2) {
                    return BigDecimalMath.sin(MathUtils.gradianToRadian(b6, MathUtils.getMathContext4Trigonometry(b6, context)), MathUtils.getMathContext4Trigonometry(b6, context));
                }
                // Only ordinals above 2 reach this. null is returned only if the fail call returns
                // normally.
                Preconditions4.fail(context.getTrigonometryMode(), " is unexpected TrigonometryMode");
                return null;
            case 11:
                List<?> list2 = request.arguments;
                // The second argument is the decimal count, truncated to int. (1.21, 1) gives 1.3,
                // and (123, -1) gives 130.
                return MathFunctions.toBigDecimal(context, list2.get(0)).setScale(MathFunctions.toBigDecimal(context, list2.get(1)).intValue(), RoundingMode.UP);
            case 12:
                List<?> list3 = request.arguments;
                // (1.29, 1) gives 1.2; a negative count truncates left of the point.
                return MathFunctions.toBigDecimal(context, list3.get(0)).setScale(MathFunctions.toBigDecimal(context, list3.get(1)).intValue(), RoundingMode.DOWN);
            case 13:
                List<?> list4 = request.arguments;
                // (1.25, 1) gives 1.3 and (1.24, 1) gives 1.2.
                return MathFunctions.toBigDecimal(context, list4.get(0)).setScale(MathFunctions.toBigDecimal(context, list4.get(1)).intValue(), RoundingMode.HALF_UP);
            case 14:
                return request.evaluateFirstArgument(context).abs();
            case 15:
                // Aggregates evaluate every argument before combining them.
                return MathUtils.sum(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 16:
                return MathUtils.avg(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 17:
                List<?> list5 = request.arguments;
                // Exactly two line references are required. The range is inclusive, and either
                // order works because the ends are swapped.
                if (list5.size() == 2) {
                    Object obj = list5.get(0);
                    Object obj2 = list5.get(1);
                    if ((obj instanceof LineReferenceToken) && (obj2 instanceof LineReferenceToken)) {
                        int i = ((LineReferenceToken) obj).referenceIndex;
                        int i2 = ((LineReferenceToken) obj2).referenceIndex;
                        int i3 = 0;
                        if (i > i2) {
                            int swap = i;
                            i = i2;
                            i2 = swap;
                        }
                        while (i <= i2) {
                            if (context.hasResult(i) && !context.isSubtotal(i) && !context.isAssignment(i) && !context.isIntermediateExpression(i)) {
                                i3++;
                            }

                            i++;
                        }
                        return new BigDecimal(i3);
                    }
                }
                // Any other argument shape is rejected. null is returned only if raise returns
                // normally.
                ErrorReporter3.raise("all arguments must be line reference");
                return null;
            case 18:
                return MathUtils.max(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 19:
                return MathUtils.min(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 20:
                return MathUtils.var(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 21:
                BigDecimal b7 = request.evaluateFirstArgument(context);
                int ordinal2 = context.getTrigonometryMode().ordinal();
                if (ordinal2 == 0) {
                    // Cosine shortcuts: 0 at the isRad90 and isRad270 angles, -1 at isRad180 and 1
                    // at isRad360.
                    if (MathUtils.isRad90(b7) || MathUtils.isRad270(b7)) {
                        return BigDecimal.ZERO;
                    }
                    if (MathUtils.isRad180(b7)) {
                        return MathUtils.BIG_DECIMAL_NEGATIVE_ONE;
                    }
                    if (MathUtils.isRad360(b7)) {
                        return BigDecimal.ONE;
                    }
                    return BigDecimalMath.cos(b7, MathUtils.getMathContext4Trigonometry(b7, context));
                }
                if (ordinal2 == 1) {
                    return BigDecimalMath.cos(MathUtils.degreesToRadians(b7, MathUtils.getMathContext4Trigonometry(b7, context)), MathUtils.getMathContext4Trigonometry(b7, context));
                }
                if (ordinal2 == 2) {
                    return BigDecimalMath.cos(MathUtils.gradianToRadian(b7, MathUtils.getMathContext4Trigonometry(b7, context)), MathUtils.getMathContext4Trigonometry(b7, context));
                }
                Preconditions4.fail(context.getTrigonometryMode(), " is unexpected TrigonometryMode");
                return null;
            case 22:
                // Unlike the other aggregates, stdev receives the whole context rather than only
                // its MathContext.
                return MathUtils.stdev(MathFunctions.evaluateArguments(request, context), context);
            case 23:
                return MathUtils.median(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 24:
                List<?> list6 = request.arguments;
                // The period count is truncated to int. The optional fourth value defaults to 0,
                // and the optional fifth int flag defaults to 0.
                return MathUtils.pmt(MathFunctions.toBigDecimal(context, list6.get(0)), MathFunctions.toBigDecimal(context, list6.get(1)).intValue(), MathFunctions.toBigDecimal(context, list6.get(2)), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, list6.get(3)) : BigDecimal.ZERO, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, list6.get(4)).intValue() : 0, context.getMathContext());
            case 25:
                List<?> list7 = request.arguments;
                // The period number and period count are both truncated to int, and the two
                // trailing optionals default to 0.
                return MathUtils.ipmt(MathFunctions.toBigDecimal(context, list7.get(0)), MathFunctions.toBigDecimal(context, list7.get(1)).intValue(), MathFunctions.toBigDecimal(context, list7.get(2)).intValue(), MathFunctions.toBigDecimal(context, list7.get(3)), request.hasArgument(4) ? MathFunctions.toBigDecimal(context, list7.get(4)) : BigDecimal.ZERO, request.hasArgument(5) ? MathFunctions.toBigDecimal(context, list7.get(5)).intValue() : 0, context.getMathContext());
            case 26:
                List<?> list8 = request.arguments;
                return MathUtils.ppmt(MathFunctions.toBigDecimal(context, list8.get(0)), MathFunctions.toBigDecimal(context, list8.get(1)).intValue(), MathFunctions.toBigDecimal(context, list8.get(2)).intValue(), MathFunctions.toBigDecimal(context, list8.get(3)), request.hasArgument(4) ? MathFunctions.toBigDecimal(context, list8.get(4)) : BigDecimal.ZERO, request.hasArgument(5) ? MathFunctions.toBigDecimal(context, list8.get(5)).intValue() : 0, context.getMathContext());
            case 27:
                List<?> list9 = request.arguments;
                return MathUtils.fv(MathFunctions.toBigDecimal(context, list9.get(0)), MathFunctions.toBigDecimal(context, list9.get(1)).intValue(), MathFunctions.toBigDecimal(context, list9.get(2)), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, list9.get(3)) : BigDecimal.ZERO, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, list9.get(4)).intValue() : 0, context.getMathContext());
            case 28:
                List<?> list10 = request.arguments;
                return MathUtils.pv(MathFunctions.toBigDecimal(context, list10.get(0)), MathFunctions.toBigDecimal(context, list10.get(1)).intValue(), MathFunctions.toBigDecimal(context, list10.get(2)), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, list10.get(3)) : BigDecimal.ZERO, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, list10.get(4)).intValue() : 0, context.getMathContext());
            default:
                List<?> list11 = request.arguments;
                // The default branch computes in double, so precision is limited to double. A NaN
                // or infinite result makes BigDecimal.valueOf throw NumberFormatException.
                return BigDecimal.valueOf(MathUtils.nper(MathFunctions.toBigDecimal(context, list11.get(0)).doubleValue(), MathFunctions.toBigDecimal(context, list11.get(1)).doubleValue(), MathFunctions.toBigDecimal(context, list11.get(2)).doubleValue(), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, list11.get(3)).doubleValue() : 0.0d, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, list11.get(4)).intValue() : 0));
        }
    }
}
