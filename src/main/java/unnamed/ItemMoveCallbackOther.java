package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.UnitCategoryManager;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The types of ItemMoveCallback other than 0, 1, 4 and 5 (the side menu 2 and the toolbar 3), moved here unchanged and kept out of the build until their screens
// compile. Each case goes back into the same method of ItemMoveCallback.
final class ItemMoveCallbackOther extends SimpleTouchCallback {
    public final int type;
    public final LocalizationActivity activity;

    public ItemMoveCallbackOther(LocalizationActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView.ViewHolder viewHolder) {
        switch(type) {
            default:
                return super.getMovementFlags(viewHolder);
        }
    }

    @Override
    public final boolean onMove(RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        switch (type) {
            case 2: {
                // Types 2, 3 and 4 do no bounds check on the target position.
                SideMenuPreferenceActivity parent = (SideMenuPreferenceActivity) activity;
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(parent.adapter.items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(parent.adapter.items, i, i - 1);
                    }
                }
                parent.adapter.notifyItemMoved(fromPosition, toPosition);
                AlignmentStrategy.saveSideMenuItems(parent.adapter.items);
                return true;
            }
            case 3: {
                ToolbarPreferenceActivity parent = (ToolbarPreferenceActivity) activity;
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(((List) parent.adapter.entries), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(((List) parent.adapter.entries), i, i - 1);
                    }
                }
                parent.adapter.notifyItemMoved(fromPosition, toPosition);
                ToolbarItemStore.save((List) parent.adapter.entries);
                return true;
            }
        }
    }
}
