/*
 * An IllegalStateException that keeps its message in its own field. getMessage returns that field,
 * not the superclass detail, which is never set.
 */
package unnamed;

public final class IllegalStateWithMessage extends IllegalStateException {

    public final String message;

    public IllegalStateWithMessage(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
