package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

/**
 * A built-in function with a name and an argument count. It takes its arguments as tokens (not
 * pure), so it evaluates them at its own precision; the double result is the BigDecimal one
 * converted.
 */
public abstract class UnaryFunctionBase implements FunctionEvaluator {
    public final String name;
    public final int argumentCount;

    public UnaryFunctionBase(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getArgumentCount() {
        return argumentCount;
    }

    @Override
    public boolean isPure() {
        return false;
    }

    @Override
    public double evaluateDouble(FunctionCall request, ExecutionContext context) {
        return evaluateBigDecimal(request, context).doubleValue();
    }
}
