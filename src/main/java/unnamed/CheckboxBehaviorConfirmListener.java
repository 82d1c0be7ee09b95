package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.CheckboxBehavior;
import com.aldelio.notecal.ui.fragment.SelectCheckboxBehaviorDialog;

/**
 * OK of the checkbox-behaviour dialog: the two spinners (checked lines, unchecked lines; each
 * calculate or skip) are stored as the one CheckboxBehavior they describe.
 */
public final class CheckboxBehaviorConfirmListener implements DialogInterface.OnClickListener {
    public final SelectCheckboxBehaviorDialog dialog;

    public CheckboxBehaviorConfirmListener(SelectCheckboxBehaviorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean checked = TextUtils.equals(dialog.spinnerCheckedBehavior.getText(), dialog.doLabel);
        boolean unchecked = TextUtils.equals(dialog.spinnerUncheckedBehavior.getText(), dialog.doLabel);
        CheckboxBehavior behavior = checked
                ? (unchecked ? CheckboxBehavior.ALL : CheckboxBehavior.CHECKED_ONLY)
                : (unchecked ? CheckboxBehavior.UNCHECKED_ONLY : CheckboxBehavior.NONE);
        PreferenceStore.put(PreferenceKey.CHECKBOX_BEHAVIOR, behavior);
    }
}
