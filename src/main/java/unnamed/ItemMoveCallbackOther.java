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

// The types of ItemMoveCallback other than 5 (the keypad list 0, the results dialog items 1, the
// side menu 2, the toolbar 3, the unit categories 4), moved here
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
            case 0: {
                int nothing = TouchCallbackBase.makeMovementFlags(0, 0);
                KeypadListPreferenceActivity parent = (KeypadListPreferenceActivity) activity;
                int historyCount = parent.adapter.items.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                // Positions past the item list and rows held by NonDraggableViewHolder cannot
                // move.
                if (fromPos >= historyCount || (viewHolder instanceof NonDraggableViewHolder)) {
                    return nothing;
                }
                return TouchCallbackBase.makeMovementFlags(3, 48);
            }
            case 1: {
                ResultsDialogItemListPreferenceActivity parent = (ResultsDialogItemListPreferenceActivity) activity;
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
            case 0: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                KeypadListPreferenceActivity parent = (KeypadListPreferenceActivity) activity;
                int listSize = parent.adapter.items.size();
                // Targets past the item list are rejected.
                if (toPosition >= listSize) {
                    return false;
                }
                ArrayList items = parent.adapter.items;
                // Moves stay between the orientation headers around the source item.
                int upperBound = items.size();
                // upperBound is the first orientation header at or after the source, or the list
                // size when there is none.
                for (int i = fromPosition; i < items.size(); i++) {
                    if (items.get(i) instanceof KeypadOrientation) {
                        upperBound = i;
                        break;
                    }
                }
                int lowerBound = -1;
                // lowerBound is the last header at or before the source, or -1. Example: with
                // headers at 0 and 4 and a source at 2, only targets 1 to 3 pass. When the source
                // is itself a header, both bounds equal it, so a header never moves.
                for (int i = fromPosition; i >= 0; i--) {
                    if (items.get(i) instanceof KeypadOrientation) {
                        lowerBound = i;
                        break;
                    }
                }
                if (lowerBound >= toPosition || toPosition >= upperBound) {
                    return false;
                }
                // Adjacent swaps shift every item between the two positions by one, the same as a
                // remove and insert, which matches notifyItemMoved. Example: moving 1 to 4 turns
                // [a,b,c,d,e] into [a,c,d,e,b].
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
                // The order is saved on each accepted step, and onMove can run many times in one
                // drag.
                KeypadManager.save(parent, parent.adapter.toKeypadList());
                return true;
            }
            case 1: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                ResultsDialogItemListPreferenceActivity parent = (ResultsDialogItemListPreferenceActivity) activity;
                int listSize = ((List) parent.adapter.entries).size();
                // Targets past the entries list are rejected.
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
                ResultsDialogManager.save((List) parent.adapter.entries);
                return true;
            }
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
            case 4: {
                UnitKeypadEditorPreferenceActivity parent = (UnitKeypadEditorPreferenceActivity) activity;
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
                UnitCategoryManager.save(parent.adapter.items);
                return true;
            }
        }
    }
}
