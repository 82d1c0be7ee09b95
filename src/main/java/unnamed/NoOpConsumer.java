package unnamed;

/**
 * A callback that does nothing, of the given kind; a screen passes one where a consumer is
 * required and it has nothing to add (kind 16: purchase-state changes, which the screen already
 * receives as a BillingCallback or on resume).
 */
public final class NoOpConsumer {
    public final int kind;

    public NoOpConsumer(int kind) {
        this.kind = kind;
    }
}
