/*
 * Static helpers that always throw, either IllegalArgumentException or IllegalStateException with
 * the given message, so neither returns normally.
 */
package unnamed;

public abstract class ThrowHelper {
    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
