package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Touch positions of a keypad swipe. A vertical travel past moveThreshold previews a sub action;
 * past swipeThreshold on release it fires it. viewReference holds the keypad while swiping is on.
 */
public final class SwipeDetector {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public float moveX;
    public float moveY;
    public final int swipeThreshold;
    public final float moveThreshold;
    public WeakReference<Object> viewReference = new WeakReference<>(null);

    public SwipeDetector(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.swipeThreshold = (int) (24 * density + 0.5f);
        this.moveThreshold = 12 * density;
    }
}
