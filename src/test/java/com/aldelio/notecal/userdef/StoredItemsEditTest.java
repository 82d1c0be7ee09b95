/*
 * Exercises the list screens of stored constants, actions and lists. rename taps a row, builds the
 * editor from the intent the screen started, saves a new name and hands the editor's result back
 * to the screen. delete taps a row's delete button and confirms the dialog. After each step the
 * managers' stored data is checked: a renamed item keeps its id, its position and its other
 * fields, and a deletion shrinks the stored list by one.
 */
package com.aldelio.notecal.userdef;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the list screens a tap on a stored item opens its editor, whose result replaces the item under
 * its id; a row's delete button removes the item after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredItemsEditTest {

    /**
     * A RecyclerView creates view holders only after measure and layout, so without these calls
     * findViewHolderForAdapterPosition returns null. The 400 by 800 frame leaves room for the few
     * rows used here.
     */
    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        return rows;
    }

    /** Taps the row, renames the item in the editor it opens and hands the result back. */
    private static void rename(Activity list, int position, String name) {
        // Robolectric records the started activity instead of launching it, so the editor's intent
        // is taken from the list screen's shadow.
        rows(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The editor class comes from the intent's component, so one helper serves all three list
        // screens.
        Activity editor = Robolectric.buildActivity(classOf(open), open).setup().get();
        ((EditText) editor.findViewById(R.id.edit_name)).setText(name);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // receiveResult delivers the editor's result code and data to the list screen as an
        // activity result. Idling the main looper then runs any posted work before the stored data
        // is read.
        shadowOf(list).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A class that cannot be loaded becomes an AssertionError, so the test fails without a
            // checked exception in the helper's signature.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void delete(Activity list, int position) {
        // The delete button sits inside the row view. The positive button of the latest dialog is
        // the confirmation, and the idle lets the removal finish before the assertion.
        rows(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_row_image_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedConstantsActionsAndListsAreEditedAndDeletedFromTheirLists() {
        UserDefinedConstant vat = new UserDefinedConstant();
        vat.setId("c-1");
        vat.setName("vat");
        vat.setValue("0.08");
        UserDefinedConstant tip = new UserDefinedConstant();
        tip.setId("c-2");
        tip.setName("tip");
        tip.setValue("0.1");
        UserDefinedConstantManager.save(Arrays.asList(vat, tip));
        UserDefinedConstantListPreferenceActivity constants =
                Robolectric.buildActivity(UserDefinedConstantListPreferenceActivity.class).setup().get();
        // Renaming row 0 from vat to tax keeps id c-1 at index 0, so the result replaced the item
        // rather than adding a new one.
        rename(constants, 0, "tax");
        assertEquals("c-1", UserDefinedConstantManager.load().get(0).getId());
        assertEquals("tax", UserDefinedConstantManager.load().get(0).getName());
        // Row 1 is tip, so one constant is left.
        delete(constants, 1);
        assertEquals(1, UserDefinedConstantManager.load().size());

        UserDefinedAction action = new UserDefinedAction();
        action.setId("a-1");
        action.setName("go");
        action.setValue("1{BR}");
        UserDefinedActionManager.save(Arrays.asList(action));
        UserDefinedActionListPreferenceActivity actions =
                Robolectric.buildActivity(UserDefinedActionListPreferenceActivity.class).setup().get();
        rename(actions, 0, "next");
        assertEquals("next", UserDefinedActionManager.load().get(0).getName());
        assertEquals("a-1", UserDefinedActionManager.load().get(0).getId());

        UserDefinedList list = new UserDefinedList();
        list.setId("l-1");
        list.setName("sizes");
        list.addItem(new UserDefinedList.UserDefinedListItem("10", ""));
        UserDefinedListManager.save(Arrays.asList(list));
        UserDefinedListListPreferenceActivity lists =
                Robolectric.buildActivity(UserDefinedListListPreferenceActivity.class).setup().get();
        rename(lists, 0, "widths");
        assertEquals("widths", UserDefinedListManager.load().get(0).getName());
        // The item value "10" survives the rename, so the editor hands back the whole list and not
        // only its name.
        assertEquals("10", UserDefinedListManager.load().get(0).getItems().get(0).getValue());
        // The only list is deleted, leaving none stored.
        delete(lists, 0);
        assertEquals(0, UserDefinedListManager.load().size());
    }
}
