/*
 * Row holder for the list of result-dialog items in a preference activity. Rows of view type 0
 * bind an icon, text, an overflow button and a checkbox, and only the button gets a click
 * listener. Tapping it opens a popup menu. Edit launches the edit activity with
 * selectedDefinition, and delete removes the matching item from the activity's adapter and saves
 * what remains. selectedDefinition is never assigned here, so it must hold the row's definition
 * before any menu action runs.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;

import java.util.List;

public final class ResultsDialogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener
{
    public final ResultsDialogItemListPreferenceActivity activity;
    public final ImageView iconView;
    public final TextView textView;
    public final ImageView imageButton;
    public final CheckBox checkBox;

    /**
     * Read by both menu actions, and dereferenced for its id on delete.
     */
    public ResultsDialogDefinition selectedDefinition;

    public ResultsDialogViewHolder(ResultsDialogItemListPreferenceActivity activity, View view, int viewType)
    {
        super(view);
        this.activity = activity;
        // Only view type 0 binds the row views; for any other type all four stay null and no
        // listener is set.
        if (viewType == 0) {
            iconView = (ImageView) view.findViewById(R.id.item_row_icon);
            textView = (TextView) view.findViewById(R.id.item_row_text);
            imageButton = (ImageView) view.findViewById(R.id.item_row_image_button);
            checkBox = (CheckBox) view.findViewById(R.id.item_row_checkbox);
            this.imageButton.setOnClickListener(this);
            return;
        }

        iconView = null;
        textView = null;
        imageButton = null;
        checkBox = null;
    }

    @Override
    public void onClick(View v)
    {
        // Only the overflow button opens the menu.
        if (v == imageButton) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            MenuTinter.tint(popupMenu);
            popupMenu.inflate(R.menu.context_menu_results_dialog_item);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        int itemId = item.getItemId();
        // Every branch returns false, handled ones included.
        if (itemId != R.id.action_delete) {
            if (itemId != R.id.action_edit) {
                return false;
            }

            // The selected definition travels as the EXTRA_USER_DEFINED_RESULT extra, and the
            // activity's editResultLauncher starts the edit activity with no launch options.
            final Intent intent = new Intent(activity, ResultsDialogItemEditPreferenceActivity.class);
            intent.putExtra(
                    ResultsDialogItemEditPreferenceActivity.EXTRA_USER_DEFINED_RESULT,
                    selectedDefinition
            );
            activity.editResultLauncher.launch(intent, null);
            return false;
        } else {
            FunctionListAdapter adapter = activity.adapter;
            List items = (List) adapter.items;
            // Remove the entry with the same id and refresh the following positions
            for (int i = 0; i < items.size(); i++) {
                // Items are matched by id, not by object identity, and TextUtils.equals treats two
                // null ids as equal. Only the first match is removed: with 5 items, deleting index
                // 1 leaves 4, and the old items 2 to 4 shift to positions 1 to 3.
                if (TextUtils.equals(((ResultsDialogDefinition) items.get(i)).getId(), selectedDefinition.getId())) {
                    items.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, items.size());
                    break;
                }
            }
            // The list is saved after the loop even when no id matched, which rewrites the same
            // contents.
            ResultsDialogManager.save((List) activity.adapter.items);
            return false;
        }
    }
}
