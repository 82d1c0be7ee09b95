package com.aldelio.notecal.keypads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.aldelio.notecal.ui.view.PadButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ConsentAdManager;
import unnamed.UnitConverterRow;

/**
 * Issue 5 in the running app: the launcher opens the main screen, and the real keypad pages of its
 * pager edit the note (J2) and send a converted value to it (J6).
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadInMainScreenTest {

    @Before
    public void freshConsentManager() {
        // The consent manager is a JVM-wide singleton: each test starts it anew on its own app.
        ConsentAdManager.instance = null;
    }

    private static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static ActivityController<CalcNoteActivity> startApp(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        return Robolectric.buildActivity(CalcNoteActivity.class, next).setup();
    }

    private static <T extends Fragment> T page(CalcNoteActivity activity, Class<T> type) {
        for (Fragment fragment : activity.keypadPagerAdapter.fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page in the keypad pager");
    }

    private static PadButton button(View view, ButtonAction action) {
        if (view instanceof PadButton && ((PadButton) view).mainAction == action) {
            return (PadButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PadButton found = button(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(View page, ButtonAction... actions) {
        for (ButtonAction action : actions) {
            PadButton padButton = button(page, action);
            assertNotNull("no " + action + " key on the page", padButton);
            padButton.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private static String awaitResults(Activity activity, String expected) throws InterruptedException {
        TextView results = activity.findViewById(R.id.text_results);
        for (int i = 0; i < 60 && !results.getText().toString().contains(expected); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return results.getText().toString();
    }

    @Test
    public void keypadPressesEditTheNoteAndItsResult() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp(launch())) {
            CalcNoteActivity activity = controller.get();
            EditText editor = activity.findViewById(R.id.edit_formulas);
            // The pager opens on position 1, the first keypad definition: the numeric pad.
            View numericPad = ((ButtonPadFragment) activity.keypadPagerAdapter.fragments[1]).getView();

            press(numericPad, StaticButtonAction.NUMERIC_7, StaticButtonAction.OPERATOR_PLUS,
                    StaticButtonAction.NUMERIC_8, StaticButtonAction.NUMERIC_9);
            assertEquals("7+89", editor.getText().toString().replace(" ", ""));
            assertEquals("96", awaitResults(activity, "96").split("\n", -1)[0].trim());

            press(numericPad, StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_RETURN,
                    StaticButtonAction.NUMERIC_2);
            assertEquals("7+8\n2", editor.getText().toString().replace(" ", ""));
            String[] lines = awaitResults(activity, "15\n2").split("\n", -1);
            assertEquals("15", lines[0].trim());
            assertEquals("2", lines[1].trim());
        }
    }

    @Test
    public void unitConverterSendsConvertedValueToTheNote() throws Exception {
        Activity splash = launch();
        // A user where no ads consent is asked, who has turned the unit converter pad on.
        PreferenceManager.getDefaultSharedPreferences(splash).edit().putInt("ump_consent_status", 1).commit();
        List<KeypadDefinition> definitions = KeypadManager.loadAll(splash);
        for (KeypadDefinition definition : definitions) {
            if (definition instanceof UnitConverterKeypadDefinition) {
                definition.setEnabled(true);
            }
        }
        KeypadManager.save(splash, definitions);
        try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
            CalcNoteActivity activity = controller.get();
            EditText editor = activity.findViewById(R.id.edit_formulas);
            UnitConverterPadFragment unitPad = page(activity, UnitConverterPadFragment.class);
            ShadowLooper.idleMainLooper();
            UnitConverterRow row = unitPad.pagerAdapter.getCurrentHolder();
            assertNotNull("the unit converter shows no category", row);
            row.inputView.setText("2");
            row.unitView.setText(row.category.getUnits()[0].getSymbol(), false);
            ShadowLooper.idleMainLooper();

            ListView results = row.itemView.findViewById(R.id.list_converted_result);
            View secondUnit = results.getAdapter().getView(1, null, results);
            String converted = row.resultAdapter.convert(row.resultAdapter.getItem(1));
            assertNotNull(converted);
            secondUnit.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(converted, editor.getText().toString());
        }
    }
}
