/*
 * Lets the currency converter pad's list be reordered by dragging up or down. Each move swaps the
 * two adapter items, tells the adapter the row moved, and saves the whole list through
 * CurrencyManager straight away, so a drag across several rows saves once per step.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;

import java.util.Collections;

/**
 * Drag to reorder the currency converter pad's currencies; the new order is stored at each step.
 */
public final class ReorderCallback extends ItemTouchHelper.Callback {
    public final CurrencyKeypadEditorPreferenceActivity activity;

    public ReorderCallback(CurrencyKeypadEditorPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions are given, so swiping rows is off and onSwiped has nothing to do.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        Collections.swap(this.activity.adapter.items, from, to);
        this.activity.adapter.notifyItemMoved(from, to);
        CurrencyManager.save(this.activity.adapter.items);
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
