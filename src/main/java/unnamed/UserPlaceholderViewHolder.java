package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a text or list placeholder row in the template placeholder list.
 */
public final class UserPlaceholderViewHolder {
    public ImageView iconView;
    public TextView titleView;
}
