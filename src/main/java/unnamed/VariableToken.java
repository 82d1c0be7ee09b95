/*
 * An expression token for a name whose value is read from the execution context at evaluation
 * time. The name is looked up as a variable first and otherwise as a constant. The token always
 * reports itself as a variable and never as a constant.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * A variable or constant name; its value is looked up in the context when evaluated.
 */
public final class VariableToken extends ExpressionToken {
    public final String name;

    public VariableToken(String name, int start, int end) {
        super((byte) 20, start, end);
        this.name = name;
    }

    private Number value(ExecutionContext context) {
        // A variable shadows a constant that has the same name.
        return context.isVariable(name) ? context.getVariableValue(name) : context.getConstantValue(name);
    }

    @Override
    public BigDecimal toBigDecimal(ExecutionContext context) {
        Number value = value(context);
        // A value that is not a BigDecimal goes through its double form. For example, an Integer 3
        // becomes BigDecimal.valueOf(3.0), which is 3.0.
        return value instanceof BigDecimal ? (BigDecimal) value : BigDecimal.valueOf(value.doubleValue());
    }

    @Override
    public double toDouble(ExecutionContext context) {
        return value(context).doubleValue();
    }

    @Override
    public boolean isConstant() {
        return false;
    }

    @Override
    public boolean isVariable() {
        return true;
    }

    @Override
    public String toString() {
        return "VariableToken:" + name + super.toString();
    }
}
