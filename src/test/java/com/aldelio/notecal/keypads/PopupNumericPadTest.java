/*
 * Shows the popup numeric pad from inside a bare host fragment on a Robolectric activity, seeded
 * with "1", and listens in that fragment's child manager for its "REQUEST_CODE_INPUT_VALUE"
 * result. The test then clicks keys on the pad's dialog and presses OK.
 */
package com.aldelio.notecal.keypads;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aldelio.notecal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PopupNumericPadFragment;

/**
 * The popup numeric pad the converter pads open for their value: its keys type into its field, and
 * OK hands the value back to the pad that opened it as the "REQUEST_CODE_INPUT_VALUE" result.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupNumericPadTest {

    @Test
    public void keysTypeAndOkReturnsTheValue() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment opener = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(opener, "opener").commitNow();
        // A one-element array lets the lambda store the value, because a lambda can only capture
        // locals that are effectively final.
        String[] received = new String[1];
        opener.getChildFragmentManager().setFragmentResultListener("REQUEST_CODE_INPUT_VALUE", opener,
                (requestKey, result) -> received[0] = result.getString(PopupNumericPadFragment.VALUE_KEY));

        // The seed "1" is why the expected text starts with "12".
        PopupNumericPadFragment.showNumericPad(opener.getChildFragmentManager(), "1");
        // The show transaction is committed and the looper idled so that the dialog exists before
        // getDialog is called.
        opener.getChildFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // This lookup assumes showNumericPad adds the pad under this tag.
        PopupNumericPadFragment pad = (PopupNumericPadFragment) opener.getChildFragmentManager().findFragmentByTag("PopupNumericPadFragment");
        AlertDialog dialog = (AlertDialog) pad.getDialog();

        // Trace from the seed "1": the key 2 gives "12", plus gives "12+", the key 00 gives
        // "12+00", and backspace drops one character to "12+0".
        dialog.findViewById(R.id.button_numeric_2).performClick();
        dialog.findViewById(R.id.button_operator_plus).performClick();
        dialog.findViewById(R.id.button_numeric_00).performClick();
        dialog.findViewById(R.id.image_command_backspace).performClick();
        EditText field = dialog.findViewById(R.id.edit_numeric);
        assertEquals("12+0", field.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the result reach the listener before received[0] is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("12+0", received[0]);
    }
}
