package unnamed;

/**
 * Position and size of the floating calculator window, in pixels.
 */
public final class WindowBounds {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public WindowBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
