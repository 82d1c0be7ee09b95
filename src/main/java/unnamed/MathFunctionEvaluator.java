/*
 * Evaluates a fixed set of built-in calculator functions over BigDecimal, picking the operation by
 * the integer code given at construction. Most codes evaluate the first argument through the
 * FunctionCall and apply a BigDecimalMath or MathUtils routine at a precision that MathUtils picks
 * from that argument. The multi-argument codes read the raw argument list and convert each entry
 * with MathFunctions.toBigDecimal. The trigonometric codes read the ExecutionContext's
 * trigonometry mode, and the line-count code asks the context about each line in a range. Any code
 * no case matches, negatives included, falls to the default branch.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

import ch.obermuhlner.math.big.BigDecimalMath;

public final class MathFunctionEvaluator extends UnaryFunctionBase
{
    /**
     * Selects the switch branch in evaluateBigDecimal; it is fixed for the instance, so one
     * evaluator always computes the same function.
     */
    public final int functionCode;

    public MathFunctionEvaluator(String name, int argumentCount, int functionCode)
    {
        super(name, argumentCount);
        this.functionCode = functionCode;
    }

    @Override
    public BigDecimal evaluateBigDecimal(FunctionCall request, ExecutionContext context)
    {
        // Each branch returns directly. A branch that reports an error returns null only if the
        // error helper itself returns.
        switch (this.functionCode) {
            case 0:
                BigDecimal lnArgument = request.evaluateFirstArgument(context);
                // Natural logarithm. The argument itself is passed to getMathContext4Logarithm, so
                // the precision is chosen per value rather than taken from the context alone.
                return BigDecimalMath.log(lnArgument, MathUtils.getMathContext4Logarithm(lnArgument, context));
            case 1:
                BigDecimal log10Argument = request.evaluateFirstArgument(context);
                MathContext mathContext4Logarithm = MathUtils.getMathContext4Logarithm(log10Argument, context);
                // Two extra digits are carried through both logarithms and the division, and the
                // quotient is then rounded back to the target precision. For a target of 20
                // digits, the work runs at 22 and the result is rounded to 20.
                MathContext workContext = new MathContext(mathContext4Logarithm.getPrecision() + 2, mathContext4Logarithm.getRoundingMode());
                // Change of base: log10 x = ln x / ln 10, so x = 1000 gives about 6.9078 / 2.3026
                // = 3.
                return BigDecimalMath.log(log10Argument, workContext).divide(BigDecimalMath.log(BigDecimal.TEN, workContext), workContext).round(mathContext4Logarithm);
            case 2:
                BigDecimal log2Argument = request.evaluateFirstArgument(context);
                MathContext mathContext4Logarithm2 = MathUtils.getMathContext4Logarithm(log2Argument, context);
                MathContext workContext2 = new MathContext(mathContext4Logarithm2.getPrecision() + 2, mathContext4Logarithm2.getRoundingMode());
                // Same change of base with ln 2: x = 8 gives ln 8 / ln 2 = 3.
                return BigDecimalMath.log(log2Argument, workContext2).divide(BigDecimalMath.log(BigDecimal.valueOf(2), workContext2), workContext2).round(mathContext4Logarithm2);
            case 3:
                BigDecimal sqrtArgument = request.evaluateFirstArgument(context);
                // Square root at a precision chosen from the argument by getMathContext4Sqrt.
                return BigDecimalMath.sqrt(sqrtArgument, MathUtils.getMathContext4Sqrt(sqrtArgument, context));
            case 4:
                BigDecimal cbrtArgument = request.evaluateFirstArgument(context);
                // Cube root reuses the square-root precision rule.
                return MathUtils.cbrt(cbrtArgument, MathUtils.getMathContext4Sqrt(cbrtArgument, context));
            case 5:
                // DOWN truncates toward zero: 2.7 becomes 2 and -2.7 becomes -2.
                return request.evaluateFirstArgument(context).setScale(0, RoundingMode.DOWN);
            case 6:
                // UP rounds away from zero: 2.1 becomes 3 and -2.1 becomes -3.
                return request.evaluateFirstArgument(context).setScale(0, RoundingMode.UP);
            case 7:
                List<?> powArguments = request.arguments;
                // Takes two raw arguments and converts both here. With fewer than two, get throws.
                return BigDecimalMath.pow(MathFunctions.toBigDecimal(context, powArguments.get(0)), MathFunctions.toBigDecimal(context, powArguments.get(1)), context.getMathContext());
            case 8:
                // Exponential at the context's general MathContext, unlike log and sqrt, which
                // pick a per-argument context.
                return BigDecimalMath.exp(request.evaluateFirstArgument(context), context.getMathContext());
            case 9:
                // HALF_UP: 2.5 becomes 3, -2.5 becomes -3 and 2.4 becomes 2.
                return request.evaluateFirstArgument(context).setScale(0, RoundingMode.HALF_UP);
            case 10:
                BigDecimal sinArgument = request.evaluateFirstArgument(context);
                // The mode ordinal chooses the unit: 0 takes the argument as radians, and 1 and 2
                // first convert degrees or gradians to radians.
                int ordinal = context.getTrigonometryMode().ordinal();
                if (ordinal == 0) {
                    // In radian mode, the quarter-turn points recognised by the isRad helpers
                    // return exactly 0, 1 or -1 instead of a finite-precision series value that
                    // only approximates them.
                    if (MathUtils.isRad180(sinArgument) || MathUtils.isRad360(sinArgument)) {
                        return BigDecimal.ZERO;
                    }
                    if (MathUtils.isRad90(sinArgument)) {
                        return BigDecimal.ONE;
                    }
                    if (MathUtils.isRad270(sinArgument)) {
                        return MathUtils.BIG_DECIMAL_NEGATIVE_ONE;
                    }
                    return BigDecimalMath.sin(sinArgument, MathUtils.getMathContext4Trigonometry(sinArgument, context));
                }
                if (ordinal == 1) {
                    // Degree input is converted at the trigonometry precision and sin is taken at
                    // that same precision; the exact quarter-turn shortcuts apply only in radian
                    // mode.
                    return BigDecimalMath.sin(MathUtils.degreesToRadians(sinArgument, MathUtils.getMathContext4Trigonometry(sinArgument, context)), MathUtils.getMathContext4Trigonometry(sinArgument, context));
                }
                if (ordinal == 2) {
                    return BigDecimalMath.sin(MathUtils.gradianToRadian(sinArgument, MathUtils.getMathContext4Trigonometry(sinArgument, context)), MathUtils.getMathContext4Trigonometry(sinArgument, context));
                }
                // Reached for any mode ordinal other than 0, 1 or 2.
                Preconditions4.fail(context.getTrigonometryMode(), " is unexpected TrigonometryMode");
                return null;
            case 11:
                List<?> roundUpArguments = request.arguments;
                // The second argument is converted and truncated by intValue to give the scale, so
                // 2.9 digits means 2. For example (1.231, 2) gives 1.24, and a negative digit
                // count rounds left of the point: (1234, -2) gives 1.3E+3.
                return MathFunctions.toBigDecimal(context, roundUpArguments.get(0)).setScale(MathFunctions.toBigDecimal(context, roundUpArguments.get(1)).intValue(), RoundingMode.UP);
            case 12:
                List<?> roundDownArguments = request.arguments;
                // Same layout with DOWN: (1.239, 2) gives 1.23.
                return MathFunctions.toBigDecimal(context, roundDownArguments.get(0)).setScale(MathFunctions.toBigDecimal(context, roundDownArguments.get(1)).intValue(), RoundingMode.DOWN);
            case 13:
                List<?> roundHalfUpArguments = request.arguments;
                // Same layout with HALF_UP: (1.235, 2) gives 1.24 and (1.234, 2) gives 1.23.
                return MathFunctions.toBigDecimal(context, roundHalfUpArguments.get(0)).setScale(MathFunctions.toBigDecimal(context, roundHalfUpArguments.get(1)).intValue(), RoundingMode.HALF_UP);
            case 14:
                return request.evaluateFirstArgument(context).abs();
            case 15:
                // The aggregate codes evaluate every argument through
                // MathFunctions.evaluateArguments and pass the whole list to MathUtils with the
                // context's MathContext.
                return MathUtils.sum(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 16:
                return MathUtils.avg(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 17:
                // Counts the lines in an inclusive range given by two line references, whichever
                // order they come in.
                List<?> rangeArguments = request.arguments;
                if (rangeArguments.size() == 2) {
                    Object from = rangeArguments.get(0);
                    Object to = rangeArguments.get(1);
                    if ((from instanceof LineReferenceToken) && (to instanceof LineReferenceToken)) {
                        int line = ((LineReferenceToken) from).referenceIndex;
                        int lastLine = ((LineReferenceToken) to).referenceIndex;
                        int count = 0;
                        if (line > lastLine) {
                            int swap = line;
                            line = lastLine;
                            lastLine = swap;
                        }
                        while (line <= lastLine) {
                            if (context.hasResult(line) && !context.isSubtotal(line) && !context.isAssignment(line) && !context.isIntermediateExpression(line)) {
                                count++;
                            }

                            line++;
                        }
                        return new BigDecimal(count);
                    }
                }
                // Reached when there are not exactly two arguments or either one is not a
                // LineReferenceToken.
                ErrorReporter3.raise("all arguments must be line reference");
                return null;
            case 18:
                return MathUtils.max(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 19:
                return MathUtils.min(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 20:
                return MathUtils.var(MathFunctions.evaluateArguments(request, context), context.getMathContext());
            case 21:
                BigDecimal cosArgument = request.evaluateFirstArgument(context);
                int ordinal2 = context.getTrigonometryMode().ordinal();
                if (ordinal2 == 0) {
                    // In radian mode, cos is exactly 0 at 90 and 270 degrees, -1 at 180 and 1 at
                    // 360, mirroring the sine shortcuts.
                    if (MathUtils.isRad90(cosArgument) || MathUtils.isRad270(cosArgument)) {
                        return BigDecimal.ZERO;
                    }
                    if (MathUtils.isRad180(cosArgument)) {
                        return MathUtils.BIG_DECIMAL_NEGATIVE_ONE;
                    }
                    if (MathUtils.isRad360(cosArgument)) {
                        return BigDecimal.ONE;
                    }
                    return BigDecimalMath.cos(cosArgument, MathUtils.getMathContext4Trigonometry(cosArgument, context));
                }
                if (ordinal2 == 1) {
                    // Degree and gradian input is converted to radians at the trigonometry
                    // precision before cos is taken.
                    return BigDecimalMath.cos(MathUtils.degreesToRadians(cosArgument, MathUtils.getMathContext4Trigonometry(cosArgument, context)), MathUtils.getMathContext4Trigonometry(cosArgument, context));
                }
                if (ordinal2 == 2) {
                    return BigDecimalMath.cos(MathUtils.gradianToRadian(cosArgument, MathUtils.getMathContext4Trigonometry(cosArgument, context)), MathUtils.getMathContext4Trigonometry(cosArgument, context));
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
                List<?> pmtArguments = request.arguments;
                // Positional layout: a value, a count truncated to int, a value, an optional value
                // defaulting to zero, and an optional int defaulting to 0. hasArgument guards the
                // optional slots, so get is called only for indices that exist.
                return MathUtils.pmt(MathFunctions.toBigDecimal(context, pmtArguments.get(0)), MathFunctions.toBigDecimal(context, pmtArguments.get(1)).intValue(), MathFunctions.toBigDecimal(context, pmtArguments.get(2)), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, pmtArguments.get(3)) : BigDecimal.ZERO, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, pmtArguments.get(4)).intValue() : 0, context.getMathContext());
            case 25:
                List<?> ipmtArguments = request.arguments;
                // Six slots: a value, two ints, a value, an optional value (zero if absent) and an
                // optional int (0 if absent). The first four are required, and get throws if any
                // is missing.
                return MathUtils.ipmt(MathFunctions.toBigDecimal(context, ipmtArguments.get(0)), MathFunctions.toBigDecimal(context, ipmtArguments.get(1)).intValue(), MathFunctions.toBigDecimal(context, ipmtArguments.get(2)).intValue(), MathFunctions.toBigDecimal(context, ipmtArguments.get(3)), request.hasArgument(4) ? MathFunctions.toBigDecimal(context, ipmtArguments.get(4)) : BigDecimal.ZERO, request.hasArgument(5) ? MathFunctions.toBigDecimal(context, ipmtArguments.get(5)).intValue() : 0, context.getMathContext());
            case 26:
                List<?> ppmtArguments = request.arguments;
                // Same six-slot layout and defaults as the previous branch.
                return MathUtils.ppmt(MathFunctions.toBigDecimal(context, ppmtArguments.get(0)), MathFunctions.toBigDecimal(context, ppmtArguments.get(1)).intValue(), MathFunctions.toBigDecimal(context, ppmtArguments.get(2)).intValue(), MathFunctions.toBigDecimal(context, ppmtArguments.get(3)), request.hasArgument(4) ? MathFunctions.toBigDecimal(context, ppmtArguments.get(4)) : BigDecimal.ZERO, request.hasArgument(5) ? MathFunctions.toBigDecimal(context, ppmtArguments.get(5)).intValue() : 0, context.getMathContext());
            case 27:
                List<?> fvArguments = request.arguments;
                // Same five-slot layout and defaults as the pmt branch.
                return MathUtils.fv(MathFunctions.toBigDecimal(context, fvArguments.get(0)), MathFunctions.toBigDecimal(context, fvArguments.get(1)).intValue(), MathFunctions.toBigDecimal(context, fvArguments.get(2)), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, fvArguments.get(3)) : BigDecimal.ZERO, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, fvArguments.get(4)).intValue() : 0, context.getMathContext());
            case 28:
                List<?> pvArguments = request.arguments;
                // Same five-slot layout and defaults as the pmt branch.
                return MathUtils.pv(MathFunctions.toBigDecimal(context, pvArguments.get(0)), MathFunctions.toBigDecimal(context, pvArguments.get(1)).intValue(), MathFunctions.toBigDecimal(context, pvArguments.get(2)), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, pvArguments.get(3)) : BigDecimal.ZERO, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, pvArguments.get(4)).intValue() : 0, context.getMathContext());
            default:
                // Every code not matched above lands here. The inputs are converted to double and
                // the double result is wrapped by BigDecimal.valueOf, so this branch works at
                // double precision and ignores the context's MathContext.
                List<?> nperArguments = request.arguments;
                return BigDecimal.valueOf(MathUtils.nper(MathFunctions.toBigDecimal(context, nperArguments.get(0)).doubleValue(), MathFunctions.toBigDecimal(context, nperArguments.get(1)).doubleValue(), MathFunctions.toBigDecimal(context, nperArguments.get(2)).doubleValue(), request.hasArgument(3) ? MathFunctions.toBigDecimal(context, nperArguments.get(3)).doubleValue() : 0.0d, request.hasArgument(4) ? MathFunctions.toBigDecimal(context, nperArguments.get(4)).intValue() : 0));
        }
    }
}
