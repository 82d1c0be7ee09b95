/*
 * RuntimeException that keeps its own cause field, returned by getCause, instead of handing the
 * cause to the superclass. The one-argument constructor leaves the cause null.
 */
package unnamed;

public final class WrappedException3 extends RuntimeException {
    public final Throwable cause;

    public WrappedException3(String message) {
        super(message);
        this.cause = null;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public WrappedException3(String message, Throwable th) {
        super(message);
        this.cause = th;
    }
}
