/*
 * Callback interface for the scroll direction, scroll-state changes with an offset, and raw touch
 * actions.
 */
package unnamed;

public interface ScrollListener {
    void onScroll(int direction);

    void onScrollStateChanged(int state, float offset);

    void onTouch(int action);
}
