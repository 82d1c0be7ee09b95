/*
 * Opens the toggle-comments dialog over three lines, one already commented, flips the first two
 * rows, confirms, and checks the edits handed to the hosting activity. Each edit is a
 * ReferenceMatch that gives an offset, a length to remove and the replacement text for the note.
 */
package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.ui.fragment.ToggleCommentsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.CommentsDialogListener;
import unnamed.ReferenceMatch;

/** Toggle comments per line: the dialog turns the rows the user flips into edits of the note. */
@RunWith(RobolectricTestRunner.class)
public class ToggleCommentsDialogTest {

    /** A screen that shows the dialog and keeps the edits it gets, as the main screen applies them. */
    public static class Host extends AppCompatActivity implements CommentsDialogListener {
        /**
         * Collects every patch the dialog delivers, and the assertions read them in the order they
         * arrived.
         */
        final ArrayList<ReferenceMatch> patches = new ArrayList<>();

        @Override
        public void applyTextPatches(ArrayList patches) {
            this.patches.addAll(patches);
        }
    }

    @Test
    public void flippedRowsBecomeCommentOrUncommentEdits() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ToggleCommentsDialog dialog = new ToggleCommentsDialog();
        Bundle args = new Bundle();
        args.putString("ToggleCommentsDialog.EXPRESSIONS", "1+2\n# 3*4\nx");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "ToggleCommentsDialog");
        ShadowLooper.idleMainLooper();

        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertNotNull(shown);
        RecyclerView rows = shown.findViewById(com.aldelio.notecal.R.id.recycler_view);
        // Measuring and laying out the list creates its rows, so findViewHolderForAdapterPosition
        // returns holders instead of null.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 600);
        // Line 1 becomes a comment, line 2 stops being one, line 3 stays.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, host.patches.size());
        ReferenceMatch comment = host.patches.get(0);
        assertEquals(0, comment.start);
        assertEquals(0, comment.length);
        assertEquals("# ", comment.replacement);
        ReferenceMatch uncomment = host.patches.get(1);
        assertEquals(4, uncomment.start);
        // A length of 2 with an empty replacement deletes the "# " marker.
        assertEquals(2, uncomment.length);
        assertEquals("", uncomment.replacement);
    }
}
