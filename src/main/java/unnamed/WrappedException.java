/*
 * A checked exception that only carries another throwable as its cause.
 */
package unnamed;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause_) {
        super(cause_);
    }
}
