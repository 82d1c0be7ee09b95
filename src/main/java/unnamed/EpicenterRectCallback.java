/*
 * Supplies a fixed rectangle as a transition's epicenter. Mode 0 always returns it, while any
 * other mode returns null for an empty rectangle so the transition is given no epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final int mode;
    public final Rect epicenter;

    public EpicenterRectCallback(int i, Rect rect) {
        this.mode = i;
        this.epicenter = rect;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        switch (this.mode) {
            case 0:
                return this.epicenter;
            default:
                Rect rect = this.epicenter;
                if (rect.isEmpty()) {
                    return null;
                }
                return rect;
        }
    }
}
