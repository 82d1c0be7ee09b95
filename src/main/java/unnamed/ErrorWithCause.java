/*
 * CheckpointException subtype passing its message and error info unchanged to the parent.
 */
package unnamed;

public final class ErrorWithCause extends CheckpointException {

    public ErrorWithCause(String message, CheckpointErrorInfo errorReason) {
        super(message, errorReason);
    }
}
