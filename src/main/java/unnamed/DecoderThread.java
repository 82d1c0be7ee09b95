/*
 * Runs a thread named "ExoPlayer:SimpleDecoder" that calls decode until it returns false. An
 * interruption is passed to Assertions.handleException and ends the thread.
 */
package unnamed;

public final class DecoderThread extends Thread {
    public final SimpleDecoder decoder;

    public DecoderThread(SimpleDecoder simpleDecoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = simpleDecoder;
    }

    @Override
    public final void run() {
        SimpleDecoder simpleDecoder = this.decoder;
        while (true) {
            try {
                if (!simpleDecoder.decode()) {
                    return;
                }
            } catch (InterruptedException e) {
                Assertions.handleException(e);
                return;
            }
        }
    }
}
