package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of SelectButtonActionActivity's lists (button_action_list_item), kept as
 * the row's tag.
 */
public final class ButtonActionViewHolder {
    public TextView textValue;
    public TextView textDescription;
    public ImageView imageArrow;
}
