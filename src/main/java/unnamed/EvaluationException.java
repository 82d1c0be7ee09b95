package unnamed;

/**
 * A user-defined function that failed while it ran; code tells where (15: running the script).
 */
public final class EvaluationException extends ExpressionException {
    public final int code;

    public EvaluationException(int code, Throwable cause) {
        super(cause.getMessage());
        this.code = code;
        initCause(cause);
    }
}
