package unnamed;

/**
 * One open function call while tokenizing: the function and how many of its parentheses are open.
 */
public final class FunctionFrame {
    public final FunctionToken functionToken;
    public int parenDepth;

    public FunctionFrame(FunctionToken functionToken) {
        this.functionToken = functionToken;
    }
}
