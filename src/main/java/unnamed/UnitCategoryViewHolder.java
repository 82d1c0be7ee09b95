package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;

/**
 * A unit category's row in the unit converter pad's editor: icon, name and the switch that shows
 * the category on the pad.
 */
public final class UnitCategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final CompoundButton toggle;

    public UnitCategoryViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.item_row_icon);
        this.name = itemView.findViewById(R.id.item_row_text);
        this.toggle = itemView.findViewById(R.id.item_row_checkbox);
    }
}
