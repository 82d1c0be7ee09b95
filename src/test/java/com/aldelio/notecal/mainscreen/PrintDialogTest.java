/*
 * Shows the print dialog in a bare activity with a title and two formula lines, unticks the
 * line-number option, and renders the page with a PrintShowListener built from the same title and
 * text. It then confirms with the positive button. The assertions cover the page content and the
 * options written to the preference store on confirm.
 */
package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PrintDialog;
import com.aldelio.notecal.ui.fragment.PrintShowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/** Printing a note: the options are kept for the next print and the page carries results and total. */
@RunWith(RobolectricTestRunner.class)
public class PrintDialogTest {

    @Test
    public void printKeepsTheOptionsAndLaysOutResultsAndTotal() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrintDialog dialog = new PrintDialog();
        Bundle args = new Bundle();
        args.putString("PrintDialog.TITLE", "Groceries");
        args.putString("PrintDialog.FORMULAS", "1+2\nmilk: 3");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "PrintDialog");
        // Runs the queued fragment transaction so that getDialog below returns the shown dialog
        // instead of null.
        ShadowLooper.idleMainLooper();

        AlertDialog shown = (AlertDialog) dialog.getDialog();
        ((CheckBox) shown.findViewById(R.id.check_is_output_line_no)).setChecked(false);
        String page = new PrintShowListener(dialog, "Groceries", "1+2\nmilk: 3").buildHtml();
        assertTrue(page.contains("Groceries"));
        assertTrue(page.contains(">3<"));
        // The total is in bold: 1+2 gives 3, "milk: 3" gives 3, and their sum is 6.
        assertTrue(page.contains("<b>6</b>"));

        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_LINE_NO));
        // The font size is kept as a string and must parse as an integer; the dialog stores 12
        // when it is confirmed with that option left as it is.
        assertEquals(12, Integer.parseInt(PreferenceStore.getString(PreferenceKey.PRINT_OPTION_FONT_SIZE)));
    }
}
