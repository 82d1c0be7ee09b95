/*
 * Feeds the side menu editor's RecyclerView from a working copy of the stored side menu items.
 * Each row's checkbox writes straight into its item's visible flag and then saves the whole list
 * again. Rows are inflated from side_menu_list_item, and RowHolder caches their text and checkbox
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;

import java.util.ArrayList;

import sidemenu.ActionSideMenuItem;
import sidemenu.SideMenuAction;

/**
 * The side menu editor's rows: the stored side menu sections in their order, each with a checkbox
 * that shows or hides it. SETTING, FILES, RESERVED and TEMPLATES always stay shown.
 */
public final class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.RowHolder> {
    public final SideMenuPreferenceActivity activity;
    public final ArrayList<ActionSideMenuItem> items;

    public SideMenuAdapter(SideMenuPreferenceActivity activity) {
        this.activity = activity;
        // The new ArrayList copies the stored list's references, so the rows follow its order, and
        // a later save writes back this same list with the flags changed in place.
        this.items = new ArrayList<>(AlignmentStrategy.getSideMenuItems());
    }

    /**
     * Any of these four is locked as shown because its checkbox is disabled in onBindViewHolder.
     */
    public static boolean isFixed(SideMenuAction category) {
        return category == SideMenuAction.SETTING || category == SideMenuAction.FILES
                || category == SideMenuAction.RESERVED || category == SideMenuAction.TEMPLATES;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_menu_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ActionSideMenuItem item = this.items.get(position);
        holder.text.setText(item.title);
        // The listener is cleared before setChecked. Otherwise a recycled holder's old listener
        // would fire and write the new row's value into the previous row's item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.visible);
        // A fixed section's checkbox is disabled, so its visible flag can't be toggled from this
        // screen.
        holder.checkBox.setEnabled(!isFixed(item.action));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.visible = checked;
            // Each toggle saves all items, not only the changed one.
            AlignmentStrategy.saveSideMenuItems(this.items);
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final CheckBox checkBox;

        public RowHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.item_row_text);
            this.checkBox = itemView.findViewById(R.id.item_row_checkbox);
        }
    }
}
