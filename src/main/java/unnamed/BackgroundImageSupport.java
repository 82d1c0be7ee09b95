package unnamed;

/**
 * A keypad page that can draw the background image; the pager turns it off when it does not
 * cache its pages.
 */
public interface BackgroundImageSupport {
    void disableBackgroundImage();
}
