package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.Collections;
import java.util.List;

/**
 * Drag handling for several preference list screens; type selects the activity and the list that
 * gets reordered and saved. In the build: type 5, the items of the list editor, and 6 (and the
 * default), the templates; the other types stand unchanged in ItemMoveCallbackOther, out of the build, until their screens compile.
 */
public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final int type;
    public final LocalizationActivity activity;

    public ItemMoveCallback(LocalizationActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    /**
     * Returns false for every type, so a long press never starts a drag from this callback.
     */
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
     * Rows at or past the end of the backing list get no movement at all. Types 2, 3 and 4 use the
     * superclass flags.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch(type) {
            case 5: {
                UserDefinedListEditorPreferenceActivity parent = (UserDefinedListEditorPreferenceActivity) activity;
                List history = parent.listAdapter.userList.getItems();
                int size = history.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                if (fromPos >= size) {
                    int self = ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                    return self;
                } else {
                    int self = ItemTouchHelper.Callback.makeMovementFlags(3, 48);
                    return self;
                }
            }
            case 6: {
                UserDefinedTemplateListPreferenceActivity parent = (UserDefinedTemplateListPreferenceActivity) activity;
                List history = (List) parent.adapter.items;
                int size = history.size();
                int fromPos = viewHolder.getBindingAdapterPosition();
                if (fromPos >= size) {
                    int self = ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                    return self;
                } else {
                    int self = ItemTouchHelper.Callback.makeMovementFlags(3, 48);
                    return self;
                }
            }
            default:
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        switch (type) {
            case 5: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                UserDefinedListEditorPreferenceActivity forwardId = (UserDefinedListEditorPreferenceActivity) activity;
                int listSize = forwardId.listAdapter.userList.getItems().size();
                // Targets past the user list are rejected.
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
            // Type 6 and any other unlisted type reorder the user-defined template list.
            default: {
                int fromPosition = sourceViewHolder.getBindingAdapterPosition();
                int toPosition = targetViewHolder.getBindingAdapterPosition();
                UserDefinedTemplateListPreferenceActivity parent = (UserDefinedTemplateListPreferenceActivity) activity;
                int listSize = ((List) parent.adapter.items).size();
                // Targets past the template list are rejected.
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
                UserDefinedTemplateManager.save((List) parent.adapter.items);
                return true;
            }
        }
    }

    /**
     * A row swiped aside (the swipe directions of getMovementFlags) is removed from the list.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (type == 5) {
            UserDefinedListEditorPreferenceActivity parent = (UserDefinedListEditorPreferenceActivity) activity;
            int position = viewHolder.getBindingAdapterPosition();
            parent.listAdapter.userList.getItems().remove(position);
            parent.listAdapter.notifyItemRemoved(position);
            parent.updateEmptyView();
        }
    }
}
