package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: the launcher (SplashActivity, free and unconsented user) goes on to the main
 * screen, where typed lines get their results and the total.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheEditorWhereTypedLinesAreCalculated() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        assertEquals(CalcNoteActivity.class.getName(), next.getComponent().getClassName());

        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class, next).setup()) {
            Activity activity = controller.get();
            EditText editor = activity.findViewById(R.id.edit_formulas);
            TextView results = activity.findViewById(R.id.text_results);
            TextView total = activity.findViewById(R.id.text_total);
            editor.setText("1+2\n3*4");
            for (int i = 0; i < 60 && !(results.getText().toString().contains("12") && total.getText().toString().contains("15")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            String[] lines = results.getText().toString().split("\n", -1);
            assertEquals("3", lines[0].trim());
            assertEquals("12", lines[1].trim());
            assertEquals("15", total.getText().toString().trim());
        }
    }
}
