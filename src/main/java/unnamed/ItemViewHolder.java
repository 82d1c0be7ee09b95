/*
 * Holds one list item's row layout and its text view.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public LinearLayout layout;
    public TextView textView;
}
