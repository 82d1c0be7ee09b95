/*
 * Shows the items of one user-defined list as rows and passes taps and long presses on them
 * onward. Rows read the list live, so the count and contents match the list whenever the adapter
 * rebinds. A tap opens the value input dialog with the item's value, description and position. A
 * long press hands the row to the ItemTouchHelper attached to the recycler view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.ui.fragment.UserDefinedListItemValueInputDialog;

/**
 * The items of the list being edited, one row each (value and description). A tap opens the item
 * dialog on that item; the dialog writes the item back here. A long press starts dragging the row
 * through the list's touch helper (whose callback does not start drags itself).
 */
public final class ListEditorAdapter extends RecyclerView.Adapter<ListEditorAdapter.ItemHolder> {
    public final FragmentActivity activity;
    public final ListEditorHost callback;
    public final UserDefinedList userList;

    public ListEditorAdapter(FragmentActivity activity, ListEditorHost callback, UserDefinedList userList) {
        this.activity = activity;
        this.callback = callback;
        this.userList = userList;
    }

    @Override
    public int getItemCount() {
        return this.userList.getItems().size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_defined_list_item_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        UserDefinedList.UserDefinedListItem item = this.userList.getItems().get(position);
        holder.valueText.setText(item.getValue());
        holder.descriptionText.setText(item.getDescription());
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView valueText;
        public final TextView descriptionText;

        public ItemHolder(View itemView) {
            super(itemView);
            this.valueText = itemView.findViewById(R.id.item_row_text_value);
            this.descriptionText = itemView.findViewById(R.id.item_row_text_description);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // ItemTouchHelper attaches itself as an item decoration, so searching the decorations
            // finds it without holding a reference. The first one found starts the drag.
            RecyclerView list = (RecyclerView) this.itemView.getParent();
            for (int i = 0; i < list.getItemDecorationCount(); i++) {
                if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                    ((ItemTouchHelper) list.getItemDecorationAt(i)).startDrag(this);
                    return true;
                }
            }
            // Returning false leaves the long press unconsumed when no helper is attached.
            return false;
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the row is being removed or its update is pending.
            // The tap is then dropped rather than reading a wrong index.
            int position = this.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            UserDefinedList.UserDefinedListItem item = userList.getItems().get(position);
            // The position goes along so that the dialog's result is written back to the same
            // item.
            UserDefinedListItemValueInputDialog.show(activity.getSupportFragmentManager(), item.getValue(), item.getDescription(), position);
        }
    }
}
