/*
 * Shared Frame whose get ignores the cursor, sink, listener and reporter and only calls skip on
 * the environment.
 */
package unnamed;

public final class NoOpStrategy extends Frame {
    public static final NoOpStrategy instance = new NoOpStrategy(0, 0, 3);

    @Override
    public final void get(FrameCursor cursor, Environment environment, ResultSink sink, Listener listener, ErrorReporter4 reporter) {
        environment.skip();
    }

    public NoOpStrategy(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
