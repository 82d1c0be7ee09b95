package unnamed;

import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;

/**
 * The keypad editor's range bar (kind 15): the pin sets how many leading columns are primary, and
 * the buttons take the primary or secondary colours again.
 */
public final class RangeBarChangeListener implements RangeBar.OnRangeBarChangeListener {
    public final KeypadEditorPreferenceActivity activity;
    public final int kind;

    public RangeBarChangeListener(KeypadEditorPreferenceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPinChanged(RangeBar rangeBar, int value) {
        KeypadEditorPreferenceActivity activity = this.activity;
        activity.editingDefinition.setPrimaryColumnSize(value);
        activity.setupButtons(activity.row1Buttons, activity.editingDefinition.getKeypadButtonDefinitions(0));
        activity.setupButtons(activity.row2Buttons, activity.editingDefinition.getKeypadButtonDefinitions(1));
        activity.setupButtons(activity.row3Buttons, activity.editingDefinition.getKeypadButtonDefinitions(2));
        activity.setupButtons(activity.row4Buttons, activity.editingDefinition.getKeypadButtonDefinitions(3));
        activity.updateSaveEnabled();
    }
}
