package unnamed;

/**
 * A future that is already cancelled.
 */
public final class CancelledFuture extends w1 {

    /**
     * Null while h2.GENERATE_CANCELLATION_CAUSES is true, so it is not a shared instance then.
     */
    public static final CancelledFuture CANCELLED =
            h2.GENERATE_CANCELLATION_CAUSES ? null : new CancelledFuture();

    public CancelledFuture() {
        cancel(false);
    }
}
