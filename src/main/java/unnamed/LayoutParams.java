/*
 * Adds gravity, weight, fillWidth and spacing fields to margin layout params; every constructor
 * only delegates, so these start at 0, 0f, false and 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public float weight;
    public boolean fillWidth;
    public int spacing;

    public LayoutParams(final int width, final int height) {
        super(width, height);
    }

    public LayoutParams(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutParams(final ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public LayoutParams(final ViewGroup.MarginLayoutParams lp) {
        super(lp);
    }
}
