/*
 * Relays a click in a multi-choice alert list: it copies the list view's checked state for the
 * clicked position into the params' checkedItems array, when that array exists, and then reports
 * the same state to the params' multiChoiceListener, passing the dialog held by dialogHolder.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

/**
 * A click listener for the list items of an alert dialog.
 */
public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController$RecycleListView listView;
    public final DialogController dialogHolder;
    public final AlertDialogParams dialog;

    public AlertItemClickListener(AlertDialogParams dialog, AlertController$RecycleListView listView, DialogController dialogHolder) {
        this.dialog = dialog;
        this.listView = listView;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialogParams p = this.dialog;
        boolean[] checkedItems = p.checkedItems;
        AbsListView listView = this.listView;
        // A null checkedItems array skips the copy, and the listener is still told the state; a
        // non-null array must have an entry for every position the list can report.
        if (checkedItems != null) {
            checkedItems[position] = listView.isItemChecked(position);
        }
        // multiChoiceListener is called on every click, so it must be set whenever this listener
        // is attached.
        p.multiChoiceListener.onClick(this.dialogHolder.dialog, position, listView.isItemChecked(position));
    }
}
