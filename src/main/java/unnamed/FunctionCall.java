package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.util.ArrayList;

/**
 * The arguments of one function call, in source order: BigDecimal or Double values, or tokens
 * (line references, operands) that the function evaluates itself.
 */
public final class FunctionCall {
    public final ArrayList<Object> arguments;

    public FunctionCall(int capacity) {
        this.arguments = new ArrayList<>(capacity);
    }

    /** A request holding these arguments. */
    public FunctionCall(Object... arguments) {
        this.arguments = new ArrayList<>(java.util.Arrays.asList(arguments));
    }

    public void addValue(Double value) {
        arguments.add(value);
    }

    public boolean hasArgument(int index) {
        return arguments.size() > index;
    }

    public java.math.BigDecimal evaluateFirstArgument(ExecutionContext context) {
        return MathFunctions.toBigDecimal(context, arguments.get(0));
    }
}
