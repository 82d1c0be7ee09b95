/*
 * Plain container with public references to a layout's root, its title and body text views, and
 * two image views; it has no behavior.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Holds the views of one layout. */
public final class CardViewHolder {
    public LinearLayout root;
    public TextView titleView;
    public TextView bodyView;
    public ImageView image;
    public ImageView secondaryImage;
}
