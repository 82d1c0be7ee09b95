/*
 * Runs a user-written JavaScript function through Rhino as a calculator function. Each call enters
 * a Rhino context in interpreted mode and stores the execution context in
 * UserDefinedGlobalFunctions' static field so the global helpers read the right results. It then
 * builds a scope through JsScopeFactory, finds the named function, calls it with the request's
 * arguments and parses the string form of the result as a number. verifyFunction runs the same
 * path once with all-one arguments, so a script that fails to parse, lacks the name or throws
 * surfaces as an exception, and every enter is paired with an exit in a finally block.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import unnamed.FunctionCall;
import unnamed.CalculationMode;
import unnamed.EvaluationException;
import unnamed.FunctionEvaluator;

public final class ScriptFunction implements FunctionEvaluator {

    public final String functionName;
    public final String script;
    /**
     * Reported by getArgumentCount and used by verifyFunction to size its test arguments.
     */
    public final int paramCount;

    /**
     * Handed to the scope factories so script log output collects here; the same buffer is reused
     * on every call.
     */
    public final StringBuilder console = new StringBuilder();

    public ScriptFunction(final String functionName, final int paramCount, final String script) {
        this.functionName = functionName;
        this.paramCount = paramCount;
        this.script = script;
    }

    public static void verifyFunction(final int paramCount, final String functionName, final String script) {
        // A fresh context, so the trial run never sees or changes the real sheet's results.
        final ExecutionContext testContext = ExecutionContext.newInstance();
        org.mozilla.javascript.Context rhinoContext = org.mozilla.javascript.Context.enter();
        try {
            // Level -1 selects Rhino's interpreter; Android cannot load the JVM bytecode the
            // compiling levels generate.
            rhinoContext.setOptimizationLevel(-1);

            // Must happen before the script runs, because the static helpers read this field
            // during the call.
            UserDefinedGlobalFunctions.context = testContext;
            ScriptableObject scope = JsScopeFactory.createScope(testContext, null);
            // Evaluating the source defines its top-level functions as properties of the scope,
            // which the lookup below depends on.
            rhinoContext.evaluateString(scope, script, "JavaScript", 1, null);
            Function func = (Function) scope.get(functionName, scope);

            Object[] paramArray = null;
            // With a count of 1 this gives the same array the loop would; a count of 0 gives an
            // empty array, so zero-argument functions are also called.
            if (paramCount == 1) {
                if (testContext.getCalculationMode() == CalculationMode.DOUBLE) {
                    paramArray = new Object[]{1d};
                } else {
                    paramArray = new Object[]{new BigDecimal("1")};
                }
            } else {
                paramArray = new Object[paramCount];
                for (int i = 0; i < paramCount; i++) {
                    if (testContext.getCalculationMode() == CalculationMode.DOUBLE) {
                        paramArray[i] = 1d;
                    } else {
                        paramArray[i] = new BigDecimal("1");
                    }
                }
            }
            // The result is discarded; the call exists only to make a broken script throw here.
            func.call(rhinoContext, scope, scope, paramArray);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    @Override
    public boolean isPure() {
        return true;
    }

    @Override
    public BigDecimal evaluateBigDecimal(FunctionCall request, ExecutionContext context) {
        org.mozilla.javascript.Context ctx = org.mozilla.javascript.Context.enter();
        try {
            final String functionName = this.functionName;
            final StringBuilder consoleBuffer = this.console;
            ctx.setOptimizationLevel(-1);

            UserDefinedGlobalFunctions.context = context;
            ScriptableObject scope = JsScopeFactory.createScope(context, consoleBuffer);

            Function func = null;
            // This method does not evaluate the script source, so it finds the function only if
            // the scope from JsScopeFactory already holds it, first as an own property and then on
            // the prototype.
            if (scope.has(functionName, scope)) {
                func = (Function) scope.get(functionName, scope);
            }
            if (func == null) {
                if (scope.getPrototype().has(functionName, scope)) {
                    func = (Function) scope.getPrototype().get(functionName, scope);
                }
            }

            // If neither lookup succeeded, func is null and the resulting exception is caught and
            // wrapped below.
            Object result = func.call(ctx, scope, scope, request.arguments.toArray(new Object[0]));
            String strval = org.mozilla.javascript.Context.toString(result);

            // Parsing the string keeps the script's decimal form: a result of 0.1 becomes "0.1"
            // and then exactly 0.1, while NaN, Infinity or undefined make the BigDecimal
            // constructor throw.
            return new BigDecimal(strval);
        } catch (Exception e) {
            // Every failure, from lookup, script or parsing, reaches the caller as an
            // EvaluationException wrapping the cause.
            throw new EvaluationException(15, e);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    @Override
    public double evaluateDouble(FunctionCall request, ExecutionContext context) {
        // Routed through the BigDecimal path, so failures arrive as the same EvaluationException.
        BigDecimal bd = evaluateBigDecimal(request, context);
        return bd.doubleValue();
    }

    @Override
    public int getArgumentCount() {
        return paramCount;
    }

    /**
     * Unlike evaluateBigDecimal, evaluates the script source into the new scope before the lookup
     * and parses with Double.parseDouble, which accepts "NaN" and "Infinity"; exceptions are not
     * wrapped.
     */
    public double evaluateInScope(FunctionCall request, ExecutionContext context) {
        final String functionName = this.functionName;
        Context ctx = Context.enter();
        try {
            ctx.setOptimizationLevel(-1);

            UserDefinedGlobalFunctions.context = context;
            ScriptableObject scope = JsScopeFactory.createScopeWithScript(context, console, functionName);
            ctx.evaluateString(scope, script, "JavaScript", 1, null);

            Function func = (Function) scope.get(functionName, scope);
            String result = org.mozilla.javascript.Context.toString(func.call(ctx, scope, scope, request.arguments.toArray(new Object[0])));
            return Double.parseDouble(result);
        } finally {
            Context.exit();
        }
    }

    @Override
    public String getName() {
        return functionName;
    }

}
