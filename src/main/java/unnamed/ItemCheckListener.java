/*
 * Handles a file manager row's checkbox. The new checked state is written into the row's item
 * first, and then FileManagerActivity.applySelection recomputes the selection for the adapter's
 * activity. The order matters, because the selection is recomputed from the items' flags.
 */
package unnamed;

import android.widget.CompoundButton;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileListAdapter;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

/**
 * Keeps a file manager row's checked state and refreshes the selection.
 */
public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FileListAdapter adapter;
    /**
     * The row's item; its checked field is where the selection is stored.
     */
    public final SeparatorKey<Boolean, CalculationNote> item;
    public final int kind;

    public ItemCheckListener(FileListAdapter adapter, SeparatorKey<Boolean, CalculationNote> item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.checked = isChecked;
        FileManagerActivity.applySelection(this.adapter.activity);
    }
}
