package com.aldelio.notecal.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 6, job 6: a stored template, picked in the main screen's side menu, starts the note; its
 * text placeholder is asked for in PlaceholderInputDialog and its system placeholder is filled
 * with the date.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteFromTemplateTest {

    @Test
    public void templateFromTheSideMenuStartsTheNoteWithItsPlaceholdersFilled() {
        UserDefinedTemplate template = new UserDefinedTemplate("invoice", "<t n=\"price\">*2\n<d f=\"yyyy\">");
        template.setId("t-1");
        UserDefinedTemplateManager.save(Collections.singletonList(template));

        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class, next).setup()) {
            CalcNoteActivity main = controller.get();
            ShadowLooper.idleMainLooper();
            RecyclerView drawer = main.findViewById(R.id.recycler_drawer_menu);
            drawer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            drawer.layout(0, 0, 1000, 10000);
            ArrayList<View> rows = new ArrayList<>();
            drawer.findViewsWithText(rows, "invoice", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, rows.size());
            rows.get(0).performClick();
            ShadowLooper.idleMainLooper();

            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PlaceholderInputDialog");
            assertNotNull("no placeholder dialog", dialog);
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            EditText price = findEditText(alert.getWindow().getDecorView());
            price.setText("21");
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
            assertEquals("21*2\n" + year, ((TextView) main.findViewById(R.id.edit_formulas)).getText().toString());
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
