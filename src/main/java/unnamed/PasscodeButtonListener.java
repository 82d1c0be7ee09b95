/*
 * Debounced click listener that routes clicks to the passcode activity by a button id given at
 * construction: 5 is backspace, 6 is move-end, 7 to 10 are digit cards, and any other id is a
 * digit button.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.aldelio.notecal.ui.activity.PasscodeActivity;

public final class PasscodeButtonListener extends DebouncingOnClickListener {
    public final int buttonId;
    public final PasscodeActivity activity;

    public PasscodeButtonListener(PasscodeActivity passcodeActivity, int buttonId) {
        super();
        this.buttonId = buttonId;
        this.activity = passcodeActivity;
    }

    @Override
    public final void doClick(View view) {
        switch(this.buttonId) {
            case 5: {
                this.activity.onBackspaceClick();
                return;
            }
            case 6: {
                this.activity.onMoveEndClick();
                return;
            }
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            {
                this.activity.onDigitCardClick(view);
                return;
            }
            // Any id outside 5 to 10 falls through here.
            default: {
                this.activity.onDigitButtonClick(view);
            }
        }
    }
}
