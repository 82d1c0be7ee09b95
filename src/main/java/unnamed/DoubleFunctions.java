package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The function registry of DOUBLE mode: the same names as MathFunctions.BUILTIN_FUNCTIONS,
 * computed in double with MathUtils, plus unit, currency and user-defined functions.
 */
public final class DoubleFunctions {

    /**
     * Declared before the constants below, so the map exists when their add calls run during
     * static initialization.
     */
    public static final HashMap<String, FunctionEvaluator> BUILTIN_FUNCTIONS = new HashMap<>();

    public static final FunctionEvaluator SIN = add("sin", 1);
    public static final FunctionEvaluator COS = add("cos", 1);
    public static final FunctionEvaluator TAN = add("tan", 1);
    public static final FunctionEvaluator ASIN = add("asin", 1);
    public static final FunctionEvaluator ACOS = add("acos", 1);
    public static final FunctionEvaluator ATAN = add("atan", 1);

    static {
        // Each count given to add goes to UnaryFunctionBase. The list functions register 2, yet
        // they read every argument through evaluateArguments.
        for (String name : new String[]{"sinh", "cosh", "tanh", "ln", "log2", "log", "sqrt", "cbrt", "floor", "ceil", "exp", "round", "abs"}) {
            add(name, 1);
        }
        for (String name : new String[]{"pow", "rup", "rdown", "rhup", "sum", "avg", "count", "max", "min", "var", "stdev", "median"}) {
            add(name, 2);
        }
        add("pmt", 5);
        add("fv", 5);
        add("pv", 5);
        add("nper", 5);
        add("ipmt", 6);
        add("ppmt", 6);
        // "rate" is MathFunctions' own evaluator, not a Builtin, so it never reaches financial and
        // computes in BigDecimal.
        BUILTIN_FUNCTIONS.put("rate", (FunctionEvaluator) MathFunctions.BUILTIN_FUNCTIONS.get("rate"));
    }

    private DoubleFunctions() {
    }

    /**
     * A second add with the same name would replace the first entry in the map.
     */
    private static FunctionEvaluator add(String name, int argumentCount) {
        FunctionEvaluator function = new Builtin(name, argumentCount);
        BUILTIN_FUNCTIONS.put(name, function);
        return function;
    }

    /** A built-in function of this mode, or null. */
    public static FunctionEvaluator find(String name) {
        return BUILTIN_FUNCTIONS.get(name);
    }

    /** Built-ins first, then unit and currency conversions, then user-defined functions. */
    public static FunctionEvaluator findFunction(String name) {
        FunctionEvaluator function = find(name);
        // A null from find defers to MathFunctions.findFunction, so names registered here shadow
        // the same names there.
        return function != null ? function : MathFunctions.findFunction(name);
    }

    /** Double passes through, BigDecimal and tokens are converted. */
    public static double toDouble(ExecutionContext context, Object value) {
        // Tokens convert themselves with the context, so an ErrorSpan throws here. Any other value
        // must be a Number, or the cast throws ClassCastException.
        if (value instanceof ExpressionToken) {
            return ((ExpressionToken) value).toDouble(context);
        }
        return ((Number) value).doubleValue();
    }

    /** The arguments as doubles; two line references stand for every result between them. */
    public static List<Double> evaluateArguments(FunctionCall request, ExecutionContext context) {
        ArrayList<Double> values = new ArrayList<>();
        // MathFunctions supplies BigDecimal values, and each is narrowed to double; an element of
        // another type throws ClassCastException.
        for (Object value : MathFunctions.evaluateArguments(request, context)) {
            values.add(((BigDecimal) value).doubleValue());
        }
        return values;
    }

    private static final class Builtin extends UnaryFunctionBase {

        Builtin(String name, int argumentCount) {
            super(name, argumentCount);
        }

        @Override
        public BigDecimal evaluateBigDecimal(FunctionCall request, ExecutionContext context) {
            // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than its
            // long binary expansion. A NaN or infinite result throws NumberFormatException.
            return BigDecimal.valueOf(evaluateDouble(request, context));
        }

        /**
         * Converts an input angle to radians for sin, cos and tan; 90 in DEGREES becomes π/2, so
         * sin gives 1.0.
         */
        private double angle(double value, ExecutionContext context) {
            switch (context.getTrigonometryMode()) {
                case DEGREES:
                    return Math.toRadians(value);
                case GRADIANS:
                    return MathUtils.gradianToRadian(value);
                default:
                    return value;
            }
        }

        /**
         * Converts an inverse-function result back to the context's unit; asin(1) in DEGREES gives
         * 90.
         */
        private double fromRadians(double radians, ExecutionContext context) {
            switch (context.getTrigonometryMode()) {
                case DEGREES:
                    return Math.toDegrees(radians);
                case GRADIANS:
                    return MathUtils.radianToGradian(radians);
                default:
                    return radians;
            }
        }

        @Override
        public double evaluateDouble(FunctionCall request, ExecutionContext context) {
            List<Object> args = request.arguments;
            // With no arguments x is 0.0 instead of throwing. Cases that read args.get(1) still
            // throw IndexOutOfBoundsException when the second argument is absent.
            double x = args.isEmpty() ? 0.0 : toDouble(context, args.get(0));
            switch (name) {
                case "sin":
                    return Math.sin(angle(x, context));
                case "cos":
                    return Math.cos(angle(x, context));
                case "tan":
                    return Math.tan(angle(x, context));
                case "asin":
                    return fromRadians(Math.asin(x), context);
                case "acos":
                    return fromRadians(Math.acos(x), context);
                case "atan":
                    return fromRadians(Math.atan(x), context);
                case "sinh":
                    return Math.sinh(x);
                case "cosh":
                    return Math.cosh(x);
                case "tanh":
                    return Math.tanh(x);
                case "ln":
                    return Math.log(x);
                case "log2":
                    return MathUtils.log2(x);
                case "log":
                    return Math.log10(x);
                case "sqrt":
                    return Math.sqrt(x);
                case "cbrt":
                    return Math.cbrt(x);
                // floor and ceil follow the BigDecimal mode: toward and away from zero.
                case "floor":
                    // floor(-2.5) gives -2 and ceil(-2.5) gives -3, while floor(2.5) gives 2.
                    return x < 0 ? Math.ceil(x) : Math.floor(x);
                case "ceil":
                    return x < 0 ? Math.floor(x) : Math.ceil(x);
                case "exp":
                    return Math.exp(x);
                case "round":
                    // Rounds to zero decimals through MathUtils.roundHalfUp, the same helper rhup
                    // uses with its own scale.
                    return MathUtils.roundHalfUp(x, 0);
                case "abs":
                    return Math.abs(x);
                case "pow":
                    return Math.pow(x, toDouble(context, args.get(1)));
                case "rup":
                    // The decimals argument is truncated to int, so a scale of 2.9 rounds to 2
                    // places.
                    return MathUtils.roundUp(x, (int) toDouble(context, args.get(1)));
                case "rdown":
                    return MathUtils.roundDown(x, (int) toDouble(context, args.get(1)));
                case "rhup":
                    return MathUtils.roundHalfUp(x, (int) toDouble(context, args.get(1)));
                case "sum":
                    return MathUtils.sum(evaluateArguments(request, context));
                case "avg":
                    return MathUtils.avg(evaluateArguments(request, context));
                case "count":
                    // count is computed by the BigDecimal evaluator in MathFunctions, and its
                    // result is converted back to double.
                    return MathFunctions.findFunction("count").evaluateBigDecimal(request, context).doubleValue();
                case "max":
                    return MathUtils.max(evaluateArguments(request, context));
                case "min":
                    return MathUtils.min(evaluateArguments(request, context));
                case "var":
                    return MathUtils.var(evaluateArguments(request, context));
                case "stdev":
                    return MathUtils.stdev(evaluateArguments(request, context));
                case "median":
                    return MathUtils.median(evaluateArguments(request, context));
                default:
                    // Only pmt, fv, pv, nper, ipmt and ppmt reach here.
                    return financial(args, request, context);
            }
        }

        /** pmt, fv, pv, nper (rate, nper, pmt/pv, [fv/pv], [type]) and ipmt, ppmt (rate, per, nper, pv, [fv], [type]). */
        private double financial(List<Object> args, FunctionCall request, ExecutionContext context) {
            // The first three arguments are read for every financial name, so a call with fewer
            // than three throws IndexOutOfBoundsException.
            double a = toDouble(context, args.get(0));
            double b = toDouble(context, args.get(1));
            double c = toDouble(context, args.get(2));
            switch (name) {
                case "pmt":
                    // The period count and type are truncated to int; absent fourth and fifth
                    // arguments become 0.0, so type defaults to 0.
                    return MathUtils.pmt(a, (int) b, c, optional(request, context, 3), (int) optional(request, context, 4));
                case "fv":
                    return MathUtils.fv(a, (int) b, c, optional(request, context, 3), (int) optional(request, context, 4));
                case "pv":
                    return MathUtils.pv(a, (int) b, c, optional(request, context, 3), (int) optional(request, context, 4));
                case "nper":
                    // Unlike the others, nper passes b on as a double without truncation.
                    return MathUtils.nper(a, b, c, optional(request, context, 3), (int) optional(request, context, 4));
                case "ipmt":
                    // ipmt and ppmt require a fourth argument at index 3; the values at indexes 4
                    // and 5 are optional and default to 0.
                    return MathUtils.ipmt(a, (int) b, (int) c, toDouble(context, args.get(3)), optional(request, context, 4), (int) optional(request, context, 5));
                default:
                    return MathUtils.ppmt(a, (int) b, (int) c, toDouble(context, args.get(3)), optional(request, context, 4), (int) optional(request, context, 5));
            }
        }

        private static double optional(FunctionCall request, ExecutionContext context, int index) {
            // Missing arguments are 0.0, judged by hasArgument and not by the list's size.
            return request.hasArgument(index) ? toDouble(context, request.arguments.get(index)) : 0.0;
        }
    }
}
