/*
 * Evaluates built-in functions chosen by functionCode, in BigDecimal or double mode. Currency
 * conversions look up their own name in Currency.conversions and scale the argument by the current
 * exchange rate. Unit conversions look up their name in the table unitConversions picks, then
 * convert from the pair's first unit to its second. The BigDecimal trig path converts angles
 * between the context's mode and radians around the BigDecimalMath call. The double path hands its
 * trig and hyperbolic codes to DoubleFunctions by name. The conversion tables must be filled
 * before a conversion name is evaluated.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * The built-ins beside MathFunctionEvaluator, by code: 0 rate, 1 currency conversion, 2 tan, 3-12
 * unit conversions (area, length, mass, speed, temperature, time, volume, fuel, pressure,
 * energy), 13 asin, 14 acos, 15 atan, 16 sinh, 17 cosh, 18 tanh. A conversion's name is its
 * "from_to" key.
 */
public final class SecondaryFunctionEvaluator extends UnaryFunctionBase {
    public final int functionCode;

    public SecondaryFunctionEvaluator(String name, int argumentCount, int functionCode) {
        super(name, argumentCount);
        this.functionCode = functionCode;
    }

    @Override
    public BigDecimal evaluateBigDecimal(FunctionCall request, ExecutionContext context) {
        MathContext mathContext = context.getMathContext();
        switch (functionCode) {
            case 0:
                // rate is computed in double and then wrapped, so BigDecimal mode gets no extra
                // precision for it.
                return BigDecimal.valueOf(rate(request, context));
            case 1: {
                // The function's own name is the lookup key; expression holds the source currency
                // and result the target.
                LineSpan pair = Currency.conversions.get(name);
                BigDecimal rate = CurrencyConverter.INSTANCE.convertToBigDecimal((Currency) pair.expression, (Currency) pair.result);
                // A missing rate becomes an ExpressionException naming the function.
                if (rate == null) {
                    throw new ExpressionException("No exchange rate for " + name);
                }
                // multiply rounds the product to the context's precision.
                return request.evaluateFirstArgument(context).multiply(rate, mathContext);
            }
            case 2: {
                // The argument is turned into radians according to the context's trigonometry
                // mode; in radian mode it passes through unchanged.
                BigDecimal x = toRadians(request.evaluateFirstArgument(context), context);
                return BigDecimalMath.tan(x, MathUtils.getMathContext4Trigonometry(x, context));
            }
            case 13:
            case 14:
            case 15: {
                BigDecimal x = request.evaluateFirstArgument(context);
                MathContext trig = MathUtils.getMathContext4Trigonometry(x, context);
                // The inverse functions work the other way round: the argument is a ratio, and the
                // radian result is converted into the mode's angle unit. For example, atan(1)
                // gives 45 in degree mode.
                BigDecimal radians = functionCode == 13 ? BigDecimalMath.asin(x, trig)
                        : functionCode == 14 ? BigDecimalMath.acos(x, trig) : BigDecimalMath.atan(x, trig);
                return fromRadians(radians, context);
            }
            case 16:
                // Hyperbolic functions take the argument as given, with no angle conversion.
                return BigDecimalMath.sinh(request.evaluateFirstArgument(context), mathContext);
            case 17:
                return BigDecimalMath.cosh(request.evaluateFirstArgument(context), mathContext);
            case 18:
                return BigDecimalMath.tanh(request.evaluateFirstArgument(context), mathContext);
            default: {
                // Codes 3-12, and any other code not matched above, arrive here.
                LineSpan pair = unitConversions().get(name);
                // expression is the source unit and result the target unit, as buildConversions
                // stores them. For example, "pa_hpa" turns 250 into 250 × 1 × 0.01 = 2.5.
                BigDecimal result = ((Operator) pair.expression).applyToDecimal(request.evaluateFirstArgument(context), (Operator) pair.result);
                // applyToDecimal keeps all digits, so the result is rounded to the context's
                // precision here.
                return result.round(mathContext);
            }
        }
    }

    @Override
    public double evaluateDouble(FunctionCall request, ExecutionContext context) {
        switch (functionCode) {
            case 0:
                return rate(request, context);
            case 1: {
                LineSpan pair = Currency.conversions.get(name);
                return DoubleFunctions.toDouble(context, request.arguments.get(0))
                        * CurrencyConverter.INSTANCE.convertToDouble((Currency) pair.expression, (Currency) pair.result);
            }
            case 2:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                // These codes defer to the double function registered under the same name, so
                // angle handling is that function's.
                return DoubleFunctions.find(name).evaluateDouble(request, context);
            default: {
                LineSpan pair = unitConversions().get(name);
                return ((Operator) pair.expression).applyToDouble(DoubleFunctions.toDouble(context, request.arguments.get(0)), (Operator) pair.result);
            }
        }
    }

    /** The unit table that MathFunctions.findFunction found this name in. */
    private HashMap<String, LineSpan> unitConversions() {
        // Codes 3-11 each pick a table; any other code, including 12, falls through to EnergyUnit.
        switch (functionCode) {
            case 3:
                return AreaUnits.conversions;
            case 4:
                return LengthUnit.conversions;
            case 5:
                return MassUnit.conversions;
            case 6:
                return SpeedUnit.conversions;
            case 7:
                return TemperatureUnit.CONVERSIONS;
            case 8:
                return TimeUnit2.CONVERSIONS;
            case 9:
                return VolumeUnit.conversions;
            case 10:
                return FuelUnits.conversions;
            case 11:
                return PressureUnits.conversions;
            default:
                return EnergyUnit.conversions;
        }
    }

    /** rate(nper, pmt, pv, fv, type, guess); fv, type and guess are optional. */
    private static double rate(FunctionCall request, ExecutionContext context) {
        java.util.List<Object> args = request.arguments;
        // nper is cut to an int, as is type. When fv, type and guess are missing they default to
        // 0.0, 0 and 0.1.
        return MathUtils.rate((int) DoubleFunctions.toDouble(context, args.get(0)),
                DoubleFunctions.toDouble(context, args.get(1)),
                DoubleFunctions.toDouble(context, args.get(2)),
                request.hasArgument(3) ? DoubleFunctions.toDouble(context, args.get(3)) : 0.0,
                request.hasArgument(4) ? (int) DoubleFunctions.toDouble(context, args.get(4)) : 0,
                request.hasArgument(5) ? DoubleFunctions.toDouble(context, args.get(5)) : 0.1);
    }

    private static BigDecimal toRadians(BigDecimal angle, ExecutionContext context) {
        MathContext trig = MathUtils.getMathContext4Trigonometry(angle, context);
        // Radian mode, and any other mode, keeps the angle as given.
        switch (context.getTrigonometryMode()) {
            case DEGREES:
                return MathUtils.degreesToRadians(angle, trig);
            case GRADIANS:
                return MathUtils.gradianToRadian(angle, trig);
            default:
                return angle;
        }
    }

    private static BigDecimal fromRadians(BigDecimal radians, ExecutionContext context) {
        switch (context.getTrigonometryMode()) {
            case DEGREES:
                // Output conversion uses the context's plain precision, not the trigonometry one.
                return MathUtils.radianToDegrees(radians, context.getMathContext());
            case GRADIANS:
                return MathUtils.radianToGradian(radians, context.getMathContext());
            default:
                return radians;
        }
    }
}
