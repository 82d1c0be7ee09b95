/*
 * A span of kind 16 that carries the function's evaluator; its toString puts the function's name
 * before the span's own text.
 */
package unnamed;

/**
 * A function name followed by '('.
 */
public final class FunctionToken extends Span {
    public final FunctionEvaluator function;

    public FunctionToken(FunctionEvaluator function, int start, int end) {
        super((byte) 16, start, end);
        this.function = function;
    }

    @Override
    public String toString() {
        return "FunctionToken:" + function.getName() + super.toString();
    }
}
