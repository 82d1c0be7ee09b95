package unnamed;

/** Told the height of the system keyboard, in pixels, and the screen orientation it was measured in. */
public interface KeyboardHeightListener {
  void onKeyboardHeightChanged(int height, int orientation);
}
