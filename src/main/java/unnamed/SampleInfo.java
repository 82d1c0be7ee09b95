/*
 * Immutable holder for one sample's time, size and key-frame flag. The constructor takes size
 * before keyFrame.
 */
package unnamed;

public final class SampleInfo {
    public final long timeUs;
    public final boolean keyFrame;
    public final int size;

    public SampleInfo(long timeUs, int size, boolean keyFrame) {
        this.timeUs = timeUs;
        this.keyFrame = keyFrame;
        this.size = size;
    }
}
