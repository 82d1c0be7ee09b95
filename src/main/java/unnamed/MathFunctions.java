/*
 * Maps function names used in expressions to evaluator objects and turns call arguments into
 * BigDecimal values. A fixed table of builtins is filled once when the class loads. findFunction
 * consults that table first, then a cache, then eleven unit tables that are built on first need,
 * and finally UserDefinedFunctionFinder. evaluateArguments and toBigDecimal resolve arguments
 * against an ExecutionContext, so two line references can stand for every result between those
 * lines.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class MathFunctions {

    /**
     * Builtin name to evaluator, with each key equal to its evaluator's name. It is checked before
     * any unit table, so a unit can never take over a builtin name.
     */
    public static final HashMap BUILTIN_FUNCTIONS;

    /**
     * Cache of evaluators found in the unit tables, keyed by name. Only unit matches are stored,
     * so a name that resolves to a user-defined function, or to nothing, is looked up in full on
     * every call.
     */
    public static final HashMap resolvedFunctions;

    static {
        // The third argument selects the operation within each evaluator class, and numbers repeat
        // across the two classes (tan and log2 both use 2), so the class and the number together
        // identify the operation.
        FunctionEvaluator sin = new MathFunctionEvaluator("sin", 1, 10);
        FunctionEvaluator cos = new MathFunctionEvaluator("cos", 1, 21);
        FunctionEvaluator tan = new SecondaryFunctionEvaluator("tan", 1, 2);
        FunctionEvaluator asin = new SecondaryFunctionEvaluator("asin", 1, 13);
        FunctionEvaluator acos = new SecondaryFunctionEvaluator("acos", 1, 14);
        FunctionEvaluator atan = new SecondaryFunctionEvaluator("atan", 1, 15);
        FunctionEvaluator sinh = new SecondaryFunctionEvaluator("sinh", 1, 16);
        FunctionEvaluator cosh = new SecondaryFunctionEvaluator("cosh", 1, 17);
        FunctionEvaluator tanh = new SecondaryFunctionEvaluator("tanh", 1, 18);

        FunctionEvaluator ln = new MathFunctionEvaluator("ln", 1, 0);
        FunctionEvaluator log2 = new MathFunctionEvaluator("log2", 1, 2);
        FunctionEvaluator log = new MathFunctionEvaluator("log", 1, 1);
        FunctionEvaluator sqrt = new MathFunctionEvaluator("sqrt", 1, 3);
        FunctionEvaluator cbrt = new MathFunctionEvaluator("cbrt", 1, 4);

        FunctionEvaluator floor = new MathFunctionEvaluator("floor", 1, 5);
        FunctionEvaluator ceil = new MathFunctionEvaluator("ceil", 1, 6);
        // The second constructor value is 1 for single-value functions and 2 for pow, for rup,
        // rdown and rhup, and for the aggregates sum through median.
        FunctionEvaluator pow = new MathFunctionEvaluator("pow", 2, 7);
        FunctionEvaluator exp = new MathFunctionEvaluator("exp", 1, 8);
        FunctionEvaluator round = new MathFunctionEvaluator("round", 1, 9);

        FunctionEvaluator rup = new MathFunctionEvaluator("rup", 2, 11);
        FunctionEvaluator rdown = new MathFunctionEvaluator("rdown", 2, 12);
        FunctionEvaluator rhup = new MathFunctionEvaluator("rhup", 2, 13);
        FunctionEvaluator abs = new MathFunctionEvaluator("abs", 1, 14);

        // Two is also the argument count at which evaluateArguments treats a pair of line
        // references as a range of results.
        FunctionEvaluator sum = new MathFunctionEvaluator("sum", 2, 15);
        FunctionEvaluator avg = new MathFunctionEvaluator("avg", 2, 16);
        FunctionEvaluator count = new MathFunctionEvaluator("count", 2, 17);
        FunctionEvaluator max = new MathFunctionEvaluator("max", 2, 18);
        FunctionEvaluator min = new MathFunctionEvaluator("min", 2, 19);
        FunctionEvaluator var = new MathFunctionEvaluator("var", 2, 20);
        FunctionEvaluator stdev = new MathFunctionEvaluator("stdev", 2, 22);
        FunctionEvaluator median = new MathFunctionEvaluator("median", 2, 23);

        FunctionEvaluator pmt = new MathFunctionEvaluator("pmt", 5, 24);
        FunctionEvaluator ipmt = new MathFunctionEvaluator("ipmt", 6, 25);
        FunctionEvaluator ppmt = new MathFunctionEvaluator("ppmt", 6, 26);
        FunctionEvaluator fv = new MathFunctionEvaluator("fv", 5, 27);
        FunctionEvaluator pv = new MathFunctionEvaluator("pv", 5, 28);
        FunctionEvaluator nper = new MathFunctionEvaluator("nper", 5, 29);
        // rate is the only financial function built on SecondaryFunctionEvaluator, and its
        // selector 0 there is a different operation from ln's 0.
        FunctionEvaluator rate = new SecondaryFunctionEvaluator("rate", 6, 0);

        // Both maps are created only after every evaluator exists; resolvedFunctions starts empty
        // and is filled by findFunction.
        BUILTIN_FUNCTIONS = new HashMap<>();
        resolvedFunctions = new HashMap<>();

        BUILTIN_FUNCTIONS.put("sin", sin);
        BUILTIN_FUNCTIONS.put("cos", cos);
        BUILTIN_FUNCTIONS.put("tan", tan);
        BUILTIN_FUNCTIONS.put("asin", asin);
        BUILTIN_FUNCTIONS.put("acos", acos);
        BUILTIN_FUNCTIONS.put("atan", atan);
        BUILTIN_FUNCTIONS.put("sinh", sinh);
        BUILTIN_FUNCTIONS.put("cosh", cosh);
        BUILTIN_FUNCTIONS.put("tanh", tanh);

        BUILTIN_FUNCTIONS.put("ln", ln);
        BUILTIN_FUNCTIONS.put("log2", log2);
        BUILTIN_FUNCTIONS.put("log", log);
        BUILTIN_FUNCTIONS.put("sqrt", sqrt);
        BUILTIN_FUNCTIONS.put("cbrt", cbrt);

        BUILTIN_FUNCTIONS.put("floor", floor);
        BUILTIN_FUNCTIONS.put("ceil", ceil);
        BUILTIN_FUNCTIONS.put("pow", pow);
        BUILTIN_FUNCTIONS.put("exp", exp);
        BUILTIN_FUNCTIONS.put("round", round);
        // HashMap lookups ignore insertion order, so putting rdown and rhup before rup changes
        // nothing.
        BUILTIN_FUNCTIONS.put("rdown", rdown);
        BUILTIN_FUNCTIONS.put("rhup", rhup);
        BUILTIN_FUNCTIONS.put("rup", rup);
        BUILTIN_FUNCTIONS.put("abs", abs);

        BUILTIN_FUNCTIONS.put("sum", sum);
        BUILTIN_FUNCTIONS.put("avg", avg);
        BUILTIN_FUNCTIONS.put("count", count);
        BUILTIN_FUNCTIONS.put("max", max);
        BUILTIN_FUNCTIONS.put("min", min);
        BUILTIN_FUNCTIONS.put("var", var);
        BUILTIN_FUNCTIONS.put("stdev", stdev);
        BUILTIN_FUNCTIONS.put("median", median);

        BUILTIN_FUNCTIONS.put("pmt", pmt);
        BUILTIN_FUNCTIONS.put("ipmt", ipmt);
        BUILTIN_FUNCTIONS.put("ppmt", ppmt);
        BUILTIN_FUNCTIONS.put("fv", fv);
        BUILTIN_FUNCTIONS.put("pv", pv);
        BUILTIN_FUNCTIONS.put("nper", nper);
        BUILTIN_FUNCTIONS.put("rate", rate);
    }

    /**
     * Converts the call's arguments to BigDecimal values in order; an empty argument list yields
     * an empty list.
     */
    public static ArrayList evaluateArguments(FunctionCall request, ExecutionContext context) {
        ArrayList list = new ArrayList();
        ArrayList params = request.arguments;

        // Exactly two arguments get special handling: when both are line references they describe
        // an inclusive range of lines instead of two values.
        if(params.size() == 2) {
            Object param0 = params.get(0);
            Object param1 = params.get(1);

            if(param0 instanceof LineReferenceToken && param1 instanceof LineReferenceToken) {
                LineReferenceToken lineToken0 = (LineReferenceToken) param0;
                LineReferenceToken lineToken1 = (LineReferenceToken) param1;

                int refLineNumber0 = lineToken0.referenceIndex;
                int refLineNumber1 = lineToken1.referenceIndex;

                int minLineNumber = Math.min(refLineNumber0, refLineNumber1);
                int maxLineNumber = Math.max(refLineNumber0, refLineNumber1);
                for(int lineNumber = minLineNumber; lineNumber <= maxLineNumber; lineNumber++) {
                    if(context.hasResult(lineNumber)) {
                        list.add(toBigDecimal(context, context.getResult(lineNumber)));
                    }
                }
            } else {
                // Any other pair, including one line reference next to a different value, is
                // converted item by item, as in the general case.
                list.add(toBigDecimal(context, param0));
                list.add(toBigDecimal(context, param1));
            }
        } else {
            for(Object param : params) {
                list.add(toBigDecimal(context, param));
            }
        }
        return list;
    }

    /**
     * Returns a BigDecimal unchanged, evaluates an ExpressionToken against the context, and
     * otherwise treats the value as a boxed Double.
     */
    public static BigDecimal toBigDecimal(ExecutionContext context, Object param) {
        if(param instanceof BigDecimal) {
            return (BigDecimal) param;
        } else if(param instanceof ExpressionToken) {
            return ((ExpressionToken) param).toBigDecimal(context);
        } else {
            // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 becomes exactly
            // 0.1. A value that is not a Double throws ClassCastException, and null throws
            // NullPointerException.
            return BigDecimal.valueOf((double) param);
        }
    }

    // Unit names become one-argument conversion functions; a match is cached once found.
    public static FunctionEvaluator findFunction(String name) {
        FunctionEvaluator nonNullEvaluator = (FunctionEvaluator) MathFunctions.BUILTIN_FUNCTIONS.get(name);
        if (nonNullEvaluator == null) {
            HashMap resolved = MathFunctions.resolvedFunctions;
            FunctionEvaluator evaluator = (FunctionEvaluator) resolved.get(name);
            if (evaluator == null) {
                HashMap currencies = Currency.conversions;
                // Each table is filled on first need and then checked, in the fixed order
                // currency, area, length, mass, speed, temperature, time, volume, fuel, pressure,
                // energy.
                if (currencies.isEmpty()) {
                    Currency.buildConversions();
                }
                // evaluator is reassigned by every table that contains the name, so when two
                // tables share a name the later one wins, for example energy over currency.
                if (currencies.keySet().contains(name)) {
                    // The third value tells SecondaryFunctionEvaluator which table to convert
                    // with, running from 1 for currency to 12 for energy; 2 is left out here and
                    // belongs to tan.
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 1);
                }

                HashMap areas = AreaUnits.conversions;
                if (areas.isEmpty()) {
                    AreaUnits.buildConversions();
                }
                if (areas.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 3);
                }

                HashMap lengths = LengthUnit.conversions;
                if (lengths.isEmpty()) {
                    LengthUnit.buildConversions();
                }
                if (lengths.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 4);
                }

                HashMap masses = MassUnit.conversions;
                if (masses.isEmpty()) {
                    MassUnit.buildConversions();
                }
                if (masses.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 5);
                }

                HashMap speeds = SpeedUnit.conversions;
                if (speeds.isEmpty()) {
                    SpeedUnit.buildConversions();
                }
                if (speeds.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 6);
                }

                HashMap temperatures = TemperatureUnit.CONVERSIONS;
                if (temperatures.isEmpty()) {
                    TemperatureUnit.initConversions();
                }
                if (temperatures.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 7);
                }

                HashMap times = TimeUnit2.CONVERSIONS;
                if (times.isEmpty()) {
                    TimeUnit2.buildConversions();
                }
                if (times.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 8);
                }

                HashMap volumes = VolumeUnit.conversions;
                if (volumes.isEmpty()) {
                    VolumeUnit.buildConversions();
                }
                if (volumes.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 9);
                }

                HashMap fuels = FuelUnits.conversions;
                if (fuels.isEmpty()) {
                    FuelUnits.buildConversions();
                }
                if (fuels.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 10);
                }

                HashMap pressures = PressureUnits.conversions;
                if (pressures.isEmpty()) {
                    PressureUnits.buildConversions();
                }
                if (pressures.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 11);
                }

                HashMap energies = EnergyUnit.conversions;
                if (energies.isEmpty()) {
                    EnergyUnit.buildConversions();
                }
                if (energies.keySet().contains(name)) {
                    evaluator = new SecondaryFunctionEvaluator(name, 1, 12);
                }

                // Once cached, later calls for this unit name return from the resolved lookup
                // without touching any table.
                if (evaluator != null) {
                    resolved.put(name, evaluator);
                }
            }

            // When no unit table matches, the result is whatever UserDefinedFunctionFinder returns
            // for the name.
            return evaluator != null ? evaluator : UserDefinedFunctionFinder.find(name);
        }

        return nonNullEvaluator;
    }
}
