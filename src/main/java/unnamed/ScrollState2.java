/*
 * Mutable holder of a scroller and four int positions and counters.
 */
package unnamed;

public final class ScrollState2 {
    public androidx.recyclerview.widget.s scroller;

    public int firstVisiblePosition;
    public int lastVisiblePosition;

    public int targetPosition;
    public int pendingScrollCount;
}
