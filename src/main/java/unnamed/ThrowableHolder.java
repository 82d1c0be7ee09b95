/*
 * Pairs an integer code with a Throwable. getThrowable returns the stored throwable for every
 * code, whether 0 or not.
 */
package unnamed;

public final class ThrowableHolder {
    public final int code;
    public final Throwable throwable;

    public ThrowableHolder(int code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
    }

    public final Throwable getThrowable() {
        switch (code) {
            case 0:
                return throwable;
            default:
                return throwable;
        }
    }
}
