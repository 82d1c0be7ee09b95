/*
 * Lets the user reorder, and on one screen swipe away, the rows of preference list screens through
 * ItemTouchHelper; type chooses which activity the callback casts to and whose adapter list it
 * edits. getMovementFlags decides for each row whether it may be dragged up or down and swiped.
 * onMove shifts the dragged item to its target slot, notifies the adapter and, for most types,
 * saves the new order. onSwiped either deletes a row or redraws it in place. The activity must be
 * the class that type expects, or the casts fail.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.UnitCategoryManager;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drag handling for several preference list screens; type selects the activity and the list that
 * gets reordered and saved. All the types are in the build: 0 the keypad list, 1 the results
 * dialog's items, 2 the side menu sections, 3 the toolbar commands, 4 the unit categories, 5 the
 * items of the list editor, 6 (and the default) the templates.
 */
public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    /**
     * Selects the screen; it must match the activity passed in for the casts below to succeed.
     */
    public final int type;
    /**
     * activity is downcast in each branch to the preference activity that type names.
     */
    public final LocalizationActivity activity;

    public ItemMoveCallback(LocalizationActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        switch (type) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            default:
                return false;
        }
    }

    /**
     * Drag flags 3 are UP|DOWN and swipe flags 48 are START|END; makeMovementFlags(0, 0) leaves a
     * row fixed.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only types 0, 1, 5 and 6 compare the row with the item count; types 2 to 4 give every
        // row the same flags.
        switch(type) {
            case 1: {
                ResultsDialogItemListPreferenceActivity parent = (ResultsDialogItemListPreferenceActivity) activity;
                List history = (List) parent.adapter.items;
                int size = history.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                // A row whose adapter position is at or beyond the item count, such as position 4
                // of a 4-item list, gets no movement flags.
                if (fromPos >= size) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                } else {
                    // A row inside the list may be dragged up or down and swiped either way; for
                    // type 1 a swipe only springs the row back, since onSwiped deletes for type 5
                    // alone.
                    return ItemTouchHelper.Callback.makeMovementFlags(3, 48);
                }
            }
            case 0: {
                // The keypad list also keeps NonDraggableViewHolder rows fixed.
                int nothing = ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                KeypadListPreferenceActivity parent = (KeypadListPreferenceActivity) activity;
                int historyCount = parent.adapter.items.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                if (fromPos >= historyCount || (viewHolder instanceof NonDraggableViewHolder)) {
                    return nothing;
                }
                return ItemTouchHelper.Callback.makeMovementFlags(3, 48);
            }
            case 2:
            case 3:
            case 4:
                // The side menu sections, toolbar commands and unit categories move up and down (the
                // superclass flags of types 2 to 4).
                return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
            case 5: {
                UserDefinedListEditorPreferenceActivity parent = (UserDefinedListEditorPreferenceActivity) activity;
                List history = parent.listAdapter.userList.getItems();
                int size = history.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                // Same bound as type 1, checked against the editor's user list.
                if (fromPos >= size) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                } else {
                    // Type 5 rows get the same flags, and here a swipe deletes the row in
                    // onSwiped.
                    return ItemTouchHelper.Callback.makeMovementFlags(3, 48);
                }
            }
            case 6: {
                UserDefinedTemplateListPreferenceActivity parent = (UserDefinedTemplateListPreferenceActivity) activity;
                List history = (List) parent.adapter.items;
                int size = history.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                if (fromPos >= size) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                } else {
                    return ItemTouchHelper.Callback.makeMovementFlags(3, 48);
                }
            }
            // Types below 0 or above 6 leave rows fixed.
            default:
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
    }

    /**
     * Every branch moves the item by swapping neighbours one step at a time, which keeps the other
     * items in order: moving from 1 to 3 in [A, B, C, D] swaps 1 and 2, then 2 and 3, giving [A,
     * C, D, B].
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        switch (type) {
            case 3: {
                ToolbarPreferenceActivity parent = (ToolbarPreferenceActivity) activity;
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                // When source and target are the same position neither loop runs, yet the adapter
                // is still notified and the list saved.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(((List) parent.adapter.items), i, i + 1);
                    }
                } else {
                    // Moving upward swaps the other way: from 3 to 1 in [A, B, C, D] swaps 3 and
                    // 2, then 2 and 1, giving [A, D, B, C].
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(((List) parent.adapter.items), i, i - 1);
                    }
                }
                parent.adapter.notifyItemMoved(fromPosition, toPosition);
                // The whole reordered list is saved each time onMove runs, not only when the drag
                // ends, so a long drag saves several times.
                ToolbarItemStore.save((List) parent.adapter.items);
                return true;
            }
            case 2: {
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
            case 1: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                // Positions are read before the cast; only the target is range-checked, since
                // getMovementFlags gave drag flags only to rows inside the list.
                ResultsDialogItemListPreferenceActivity parent = (ResultsDialogItemListPreferenceActivity) activity;
                int listSize = ((List) parent.adapter.items).size();
                // A target at or past the item count is refused with false, leaving list and
                // adapter unchanged.
                if (toPosition >= listSize) {
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap((List) parent.adapter.items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap((List) parent.adapter.items, i, i - 1);
                    }
                }
                parent.adapter.notifyItemMoved(fromPosition, toPosition);
                ResultsDialogManager.save((List) parent.adapter.items);
                return true;
            }
            case 0: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                KeypadListPreferenceActivity parent = (KeypadListPreferenceActivity) activity;
                int listSize = parent.adapter.items.size();
                if (toPosition >= listSize) {
                    return false;
                }
                // items is the same list object that the swaps below change, so the bounds are
                // computed on the order before this move.
                ArrayList items = parent.adapter.items;
                // Moves stay between the orientation headers around the source item.
                int upperBound = items.size();
                // upperBound is the first KeypadOrientation at or after the source, or the list
                // size if none follows.
                for (int i = fromPosition; i < items.size(); i++) {
                    if (items.get(i) instanceof KeypadOrientation) {
                        upperBound = i;
                        break;
                    }
                }
                // lowerBound is the nearest KeypadOrientation at or before the source, or -1 if
                // none precedes it.
                int lowerBound = -1;
                for (int i = fromPosition; i >= 0; i--) {
                    if (items.get(i) instanceof KeypadOrientation) {
                        lowerBound = i;
                        break;
                    }
                }
                // The target must lie strictly between the two bounds: with [H, a, b, H, c] and a
                // dragged from 1, the bounds are 0 and 3, so only 1 and 2 are accepted. If the
                // source is itself a KeypadOrientation, both bounds equal its position and every
                // move is refused.
                if (lowerBound >= toPosition || toPosition >= upperBound) {
                    return false;
                }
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
                KeypadManager.save(parent, parent.adapter.toKeypadList());
                return true;
            }
            case 4: {
                // Like types 2 and 3, this branch applies no item-count check to the target
                // position.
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
            case 5: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                UserDefinedListEditorPreferenceActivity forwardId = (UserDefinedListEditorPreferenceActivity) activity;
                int listSize = forwardId.listAdapter.userList.getItems().size();
                if (toPosition >= listSize) {
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(forwardId.listAdapter.userList.getItems(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(forwardId.listAdapter.userList.getItems(), i, i - 1);
                    }
                }
                forwardId.listAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            default: {
                // Type 6 and every other unmatched type reach this branch and edit the template
                // list.
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                UserDefinedTemplateListPreferenceActivity parent = (UserDefinedTemplateListPreferenceActivity) activity;
                int listSize = ((List) parent.adapter.items).size();
                if (toPosition >= listSize) {
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap((List) parent.adapter.items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap((List) parent.adapter.items, i, i - 1);
                    }
                }
                parent.adapter.notifyItemMoved(fromPosition, toPosition);
                // The full template list is saved after each move step.
                UserDefinedTemplateManager.save((List) parent.adapter.items);
                return true;
            }
        }
    }

    /**
     * A row of the list editor (type 5) swiped aside (the swipe directions of getMovementFlags) is removed from the list.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the list editor deletes on swipe; its row is removed from the data before
        // notifyItemRemoved, so the adapter sees the shorter list.
        if (type == 5) {
            UserDefinedListEditorPreferenceActivity parent = (UserDefinedListEditorPreferenceActivity) activity;
            int position = viewHolder.getBindingAdapterPosition();
            parent.listAdapter.userList.getItems().remove(position);
            parent.listAdapter.notifyItemRemoved(position);
            parent.updateEmptyView();
        } else {
            // the other lists keep their rows: a swiped row comes back
            viewHolder.getBindingAdapter().notifyItemChanged(viewHolder.getBindingAdapterPosition());
        }
    }
}
