/*
 * Handles the switch that enables or disables one keypad definition in the keypad list screen. It
 * writes the new state into the definition, then counts the enabled definitions that share its
 * orientation in the owner activity's adapter, and saves the whole list through KeypadManager. It
 * compares that count with the activity's stored portrait or landscape count. When the orientation
 * goes from having no keypads to having one, or from having some to having none, it shows a notice
 * dialog. It then updates the height-recalculation flag and the per-orientation "use keypad"
 * preference.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.widget.CompoundButton;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

public final class KeypadEnabledListener implements CompoundButton.OnCheckedChangeListener {

    public final KeypadListOwner owner;

    public final KeypadDefinition definition;

    public final Activity activity;

    public KeypadEnabledListener(KeypadListOwner adapter,
                                  KeypadDefinition item, Activity activity) {
        this.owner = adapter;
        this.definition = item;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean state) {

        KeypadDefinition item = definition;
        // The state is written before the count below, so selectedCount already includes this
        // toggle.
        item.setEnabled(state);
        KeypadOrientation orientation = item.getKeypadOrientation();

        // The adapter and the stored counts come from the owner's activity. The dialog below is
        // built on the activity field passed to the constructor instead.
        KeypadListPreferenceActivity activity = this.owner.activity;

        int selectedCount = 0;
        for (Object o : activity.adapter.items) {
            if (o instanceof KeypadDefinition && ((KeypadDefinition) o).isEnabled() && ((KeypadDefinition) o).getKeypadOrientation() == orientation)
                selectedCount++;
        }

        // The list is saved on every toggle, before any dialog is shown, so cancelling the notice
        // does not undo the change.
        KeypadManager.save(activity, activity.adapter.toKeypadList());

        // Example: portraitKeypadCount 0 with the first portrait keypad enabled gives
        // selectedCount 1, so the dialog shows. A stored count of 2 with both now disabled gives
        // 0, so it shows too. Going from 2 to 1 shows nothing.
        if ((orientation == KeypadOrientation.PORTRAIT ? activity.portraitKeypadCount : activity.landscapeKeypadCount) == 0 && selectedCount == 1
                || (orientation == KeypadOrientation.PORTRAIT ? activity.portraitKeypadCount : activity.landscapeKeypadCount) >= 1 && selectedCount == 0) {
            AlertDialog.Builder dialogBuilderW = new AlertDialog.Builder(this.activity);
            dialogBuilderW.setMessage(R.string.dialog_message_confirm_use_kaypad_changed);
            dialogBuilderW.setPositiveButton(R.string.button_ok, new DialogCancelListener(12));
            dialogBuilderW.show();
        }

        int oldSelectedCount = orientation == KeypadOrientation.PORTRAIT ? this.owner.activity.portraitKeypadCount : this.owner.activity.landscapeKeypadCount;
        // Any change in the number of enabled keypads for this orientation marks the keypad height
        // for recalculation. Toggling one off and another on in separate events still sets the
        // flag each time the count differs.
        if (selectedCount != oldSelectedCount) {
            PreferenceStore.INSTANCE.setBoolean(PreferenceKey.KEYPAD_HEIGHT_NEED_RECALCULATE, true);
        }

        // Portrait writes USE_KEYPAD and landscape writes USE_KEYPAD_LANDSCAPE. The flag is true
        // while at least one keypad of that orientation is enabled.
        if (orientation == KeypadOrientation.PORTRAIT)
            PreferenceStore.INSTANCE.setBoolean(PreferenceKey.USE_KEYPAD, selectedCount > 0);
        else
            PreferenceStore.INSTANCE.setBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE, selectedCount > 0);
    }
}
