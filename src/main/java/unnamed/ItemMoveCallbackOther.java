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

// The types of ItemMoveCallback other than 0 to 5 (the templates 6 and the default), moved here
// unchanged and kept out of the build until their screens compile. Each case goes back into the
// same method of ItemMoveCallback.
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
            case 6: {
                UserDefinedTemplateListPreferenceActivity parent = (UserDefinedTemplateListPreferenceActivity) activity;
                List history = (List) parent.adapter.entries;
                int size = history.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                if (fromPos >= size) {
                    int self = TouchCallbackBase.makeMovementFlags(0, 0);
                    return self;
                } else {
                    int self = TouchCallbackBase.makeMovementFlags(3, 48);
                    return self;
                }
            }
            default:
                return super.getMovementFlags(viewHolder);
        }
    }

    @Override
    public final boolean onMove(RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        switch (type) {
            // Type 6 and any other unlisted type reorder the user-defined template list.
            default: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                UserDefinedTemplateListPreferenceActivity parent = (UserDefinedTemplateListPreferenceActivity) activity;
                int listSize = ((List) parent.adapter.entries).size();
                // Targets past the template list are rejected.
                if (toPosition >= listSize) {
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap((List) parent.adapter.entries, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap((List) parent.adapter.entries, i, i - 1);
                    }
                }
                parent.adapter.notifyItemMoved(fromPosition, toPosition);
                UserDefinedTemplateManager.save((List) parent.adapter.entries);
                return true;
            }
        }
    }
}
