package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;

/**
 * The views of one row of SelectButtonActionActivity's lists (button_action_list_item), kept as
 * the row's tag.
 */
public final class ButtonActionViewHolder {
    public TextView textValue;
    public TextView textDescription;
    public ImageView imageArrow;

    /** A row that picks an item (no arrow to a further list): its value and description. */
    static View bindPickRow(Context context, CharSequence value, CharSequence description, View convertView, ViewGroup parent) {
        ButtonActionViewHolder holder;
        if (convertView == null) {
            holder = new ButtonActionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.button_action_list_item, parent, false);
            holder.textValue = convertView.findViewById(R.id.text_value);
            holder.textDescription = convertView.findViewById(R.id.text_description);
            holder.imageArrow = convertView.findViewById(R.id.image_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ButtonActionViewHolder) convertView.getTag();
        }
        holder.textValue.setText(value);
        holder.textDescription.setText(description);
        holder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
