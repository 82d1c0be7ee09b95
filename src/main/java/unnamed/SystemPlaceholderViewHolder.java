package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a system placeholder row in the template placeholder list.
 */
public final class SystemPlaceholderViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView exampleView;
}
