package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of an IconSpinnerAdapter row: the folder icon and its label.
 */
public final class IconItemHolder {
    public ImageView icon;
    public TextView label;
}
