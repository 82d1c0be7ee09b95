/*
 * Holds a future along with a tag and a fallback failure handler. set and setException mark the
 * holder completed, and they drop all three references only when the future accepts the result. If
 * the holder is garbage collected while the future is still pending, finalize fails the future
 * with a message naming the tag. finalize also runs the fallback when no result was ever supplied.
 */
package unnamed;

public final class CompleterHolder {
    public CompleterFuture completer = null;
    public Object tag = null;
    public NonCancellableFailure fallback = null;
    public boolean completed;


    public final void set(Object value) {
        this.completed = true;
        CompleterFuture future = this.completer;
        if (future == null) {
            return;
        }
        // If the delegate was already done, the references stay in place, but finalize then skips
        // failing the future because isDone is true.
        if (future.delegate.set(value)) {
            this.tag = null;
            this.completer = null;
            this.fallback = null;
        }
    }

    @Override
    public final void finalize() {
        CompleterFuture future = this.completer;
        if (future != null && !future.delegate.isDone()) {
            future.fail(new CompleterException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 1));
        }
        Failure diagnostics = this.fallback;
        if (!this.completed && diagnostics != null) {
            diagnostics.handle(null);
        }
    }

    public final void setException(Throwable throwable) {
        this.completed = true;
        CompleterFuture future = this.completer;
        if (future == null) {
            return;
        }
        if (future.delegate.setException(throwable)) {
            this.tag = null;
            this.completer = null;
            this.fallback = null;
        }
    }
}
