/*
 * Mutable holder pairing a title TextView with a subtitle TextView.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewPair {
    public TextView titleView;
    public TextView subtitleView;
}
