/*
 * Drives the settings screens as a user would, under Robolectric. The main screen's menu leads to
 * the keypad list, whose rows are switched on and opened in the keypad editors, and a main screen
 * built afterwards is checked for the pages and keys those edits produced. No activity is launched
 * by the system. next() reads the intent the previous screen started and builds that activity from
 * it, and results travel back through receiveResult. After each click, idle() runs the main
 * looper's queued work, so what the click posted has happened before the next step.
 */
package com.aldelio.notecal.keypads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.CurrencyConverterKeypadDefinition;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.UnitConverterButtonAction;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.aldelio.notecal.ui.view.PadButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Predicate;

import unnamed.ConsentAdManager;
import unnamed.Currency;
import unnamed.FuelUnits;
import unnamed.ItemMoveCallback;
import unnamed.KeypadListOwner;
import unnamed.UnitCategory;

/**
 * From the keypad settings, a keypad made in the keypad editor (its actions chosen
 * through the action picker's lists), turned on in the keypad list, shows on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadEditorTest {

    /**
     * ConsentAdManager keeps a static instance; clearing it makes each test create its own against
     * its own application instead of reusing one from an earlier test.
     */
    @Before
    public void freshConsentManager() {
        ConsentAdManager.instance = null;
    }

    /**
     * Runs every task queued on the main looper, so work that a click posted is done before the
     * test looks at the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up a preference by the string resource holding its key, in whichever fragment the
     * settings screen now shows in its container. The assertion stops the test at once if that
     * fragment does not offer the key.
     */
    private static Preference entry(PreferenceActivity settings, int keyId) {
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Preference preference = ((PreferenceFragmentCompat) shown).findPreference(settings.getString(keyId));
        assertNotNull(preference);
        return preference;
    }

    /**
     * Takes the next intent the given activity started, checks that it names the expected class,
     * and builds and sets up that activity from the same intent so that its extras reach it. If
     * nothing was started, open is null and the test fails with a NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(type, open).setup().get();
    }

    /** In the action picker's current list, taps the first row the test accepts. */
    private static void pick(SelectButtonActionActivity picker, Predicate<Object> row) {
        // Rows are matched by the adapter's item objects (categories, units, actions), not by
        // their text. The click goes through performItemClick with a row view built on the spot.
        // The idle() afterwards lets the picker switch to its next list before the following pick.
        ListView list = picker.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no such row in the action picker");
    }

    /** Selects a key of the editor's keypad and opens the action picker for its main action. */
    private static SelectButtonActionActivity chooseMainAction(KeypadEditorPreferenceActivity editor, int keyId) {
        // The key is clicked first so that the main-action button refers to that key; idle() then
        // runs what the click posted before next() looks for the started picker.
        editor.findViewById(keyId).performClick();
        editor.findViewById(R.id.preference_button_main).performClick();
        idle();
        return next(editor, SelectButtonActionActivity.class);
    }

    private static void returnTo(KeypadEditorPreferenceActivity editor, SelectButtonActionActivity picker) {
        // The picker must have finished with a result. That result is handed to the editor as if
        // the picker had returned, and the picker's own intent is passed so the result is matched
        // to the request that started it.
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The main screen's menu -> settings -> keypad settings -> customize keypads: the keypad list. */
    private static KeypadListPreferenceActivity openKeypadList() {
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        // The consent status is set as in the other keypad tests, for a user who is not asked for
        // ads consent, and committed before the settings are opened.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("ump_consent_status", 1).commit();
        main.handleMenuAction(R.id.action_show_help);
        PreferenceActivity settings = next(main, PreferenceActivity.class);
        idle();
        // The keypad settings entry puts its sub-screen into the container. After idle(), entry()
        // therefore finds the customize-keypads entry in that new fragment.
        entry(settings, R.string.preference_key_keyboard_settings).performClick();
        idle();
        entry(settings, R.string.preference_key_customize_keypad).performClick();
        return next(settings, KeypadListPreferenceActivity.class);
    }

    /** The row of the given list screen's adapter position, laid out. */
    private static android.view.View row(Activity screen, int position) {
        // A RecyclerView binds no rows until it is measured and laid out, which a unit test does
        // not do by itself. The fixed size of 480 by 8000 binds many rows at once. The second
        // layout after scrollToPosition binds the row at position if it lay beyond the first pass.
        // A row that is still unbound gives a null view holder and ends in a NullPointerException.
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 8000);
        rows.scrollToPosition(position);
        rows.layout(0, 0, 480, 8000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The keypad list's row of the portrait converter pad of this type: turned on, then edited. */
    private static <T extends Activity> T turnOnAndEdit(KeypadListPreferenceActivity list, Class<?> padType, Class<T> editorType) {
        // The search runs over the adapter's items, not over views, so rows not yet laid out are
        // included. The first portrait definition of the given converter type, in list order, is
        // the one used.
        KeypadListOwner adapter = list.adapter;
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            if (padType.isInstance(item) && ((com.aldelio.notecal.model.KeypadDefinition) item).getKeypadOrientation() == KeypadOrientation.PORTRAIT) {
                ((CheckBox) row(list, i).findViewById(R.id.item_row_checkbox)).setChecked(true);
                // idle() runs what the check box change posted before the same row is laid out
                // again to reach its edit button.
                idle();
                row(list, i).findViewById(R.id.item_row_image_button).performClick();
                return next(list, editorType);
            }
        }
        throw new AssertionError("no " + padType.getSimpleName() + " in the keypad list");
    }

    @Test
    public void converterPadsShowTheUnitCategoriesAndCurrenciesChosenInTheirEditors() {
        KeypadListPreferenceActivity list = openKeypadList();

        // Units: the first category is hidden and the third is dragged above the second.
        UnitKeypadEditorPreferenceActivity units = turnOnAndEdit(list, UnitConverterKeypadDefinition.class, UnitKeypadEditorPreferenceActivity.class);
        ((CheckBox) row(units, 0).findViewById(R.id.item_row_checkbox)).setChecked(false);
        // The row() call just above has laid the rows out, so view holders exist for positions 1
        // and 2.
        RecyclerView unitRows = units.findViewById(R.id.recycler_view);
        // Calling the drag helper's onMove directly moves the row at position 2 to position 1
        // without simulating a touch drag.
        new ItemMoveCallback(units, 4).onMove(unitRows, unitRows.findViewHolderForAdapterPosition(2), unitRows.findViewHolderForAdapterPosition(1));
        // The test relies on the editor listing categories in UnitCategory's declared order, so
        // row 0 is the first constant and rows 1 and 2 are the next two.
        UnitCategory first = UnitCategory.values()[0];
        UnitCategory second = UnitCategory.values()[1];
        UnitCategory third = UnitCategory.values()[2];

        // Currencies: Swiss francs are added to the pad.
        CurrencyKeypadEditorPreferenceActivity currencies = turnOnAndEdit(list, CurrencyConverterKeypadDefinition.class, CurrencyKeypadEditorPreferenceActivity.class);
        // The loop keeps the last index whose currency is CHF; if none matched, chf would stay -1
        // and row() would fail.
        int chf = -1;
        for (int i = 0; i < currencies.adapter.items.size(); i++) {
            if (currencies.adapter.items.get(i).getCurrency() == Currency.CHF) {
                chf = i;
            }
        }
        ((CheckBox) row(currencies, chf).findViewById(R.id.item_row_checkbox)).setChecked(true);

        // The main screen is built only after both editors have made their changes, so its pager
        // loads the definitions as those changes left them. try-with-resources closes the
        // controller, which tears the activity down.
        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup()) {
            CalcNoteActivity shown = controller.get();
            UnitConverterPadFragment unitPad = null;
            CurrencyConverterPadFragment currencyPad = null;
            // Only fragments that have a view are taken, so a converter fragment the pager never
            // put on screen is passed over.
            for (Fragment fragment : shown.keypadPagerAdapter.fragments) {
                if (fragment instanceof UnitConverterPadFragment && fragment.getView() != null) {
                    unitPad = (UnitConverterPadFragment) fragment;
                } else if (fragment instanceof CurrencyConverterPadFragment && fragment.getView() != null) {
                    currencyPad = (CurrencyConverterPadFragment) fragment;
                }
            }
            // The third category now comes first and the first is absent, matching the move and
            // the cleared check box above.
            assertEquals(third, unitPad.pagerAdapter.categories.get(0));
            assertEquals(second, unitPad.pagerAdapter.categories.get(1));
            assertTrue(!unitPad.pagerAdapter.categories.contains(first));
            ((android.widget.TextView) currencyPad.getView().findViewById(R.id.spinner_convert_currency)).setText("USD");
            // CHF, ticked in the currency editor, must appear among the conversions offered once
            // USD is the source currency.
            assertTrue(currencyPad.resultsAdapter.getPosition(Currency.CHF) >= 0);
        }
    }

    @Test
    public void keypadListAndConverterPadEditorsOfferTheirMenuItems() {
        KeypadListPreferenceActivity list = openKeypadList();
        idle();
        assertNotNull(((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_help));
        // Both converter editors are opened from the same list activity; turnOnAndEdit also
        // switches each pad on, which this test does not check.
        UnitKeypadEditorPreferenceActivity units = turnOnAndEdit(list, UnitConverterKeypadDefinition.class, UnitKeypadEditorPreferenceActivity.class);
        idle();
        assertNotNull(((Toolbar) units.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_help));
        CurrencyKeypadEditorPreferenceActivity currencies = turnOnAndEdit(list, CurrencyConverterKeypadDefinition.class, CurrencyKeypadEditorPreferenceActivity.class);
        idle();
        assertNotNull(((Toolbar) currencies.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_help));
        // The currency editor alone is expected to offer select-all, in addition to help.
        assertNotNull(((Toolbar) currencies.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_select_all));
    }

    /** Real text widths, so that a long label wraps on the editor's preview button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongLabelIsShrunkToOneLineOnTheEditorsButton() {
        KeypadListPreferenceActivity list = openKeypadList();
        // A new keypad is used, so the first key carries no label other than the one chosen below.
        list.findViewById(R.id.fab_new_keypad).performClick();
        KeypadEditorPreferenceActivity editor = next(list, KeypadEditorPreferenceActivity.class);
        // Fuel: litres per 100 km -> UK miles per gallon, the label "l100km_ukmpg".
        SelectButtonActionActivity picker = chooseMainAction(editor, R.id.button_1_1);
        // Each pick opens the picker's next list: the category of action, then the unit group,
        // then the unit converted from, then the unit converted to.
        pick(picker, row -> row == ButtonActionCategory.UNIT_CONVERTER_FUNCTION);
        pick(picker, row -> row == UnitCategory.FUEL);
        pick(picker, row -> row == FuelUnits.LITRE_PER_100_KILOMETRE);
        pick(picker, row -> row == FuelUnits.MILE_PER_GALLON_UK);
        // Handing the picker's result to the editor sets the conversion as the key's main action
        // and puts its label on the preview button.
        returnTo(editor, picker);
        TextView shown = editor.findViewById(R.id.preference_button_main);
        // measure(0, 0) passes unspecified measure specs, so the button sizes itself within its
        // own layout limits; without a measure pass the text has no layout and getLineCount would
        // return 0.
        shown.measure(0, 0);
        assertEquals(1, shown.getLineCount());
    }

    @Test
    public void keypadMadeInTheEditorShowsOnTheMainScreen() {
        KeypadListPreferenceActivity list = openKeypadList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        int keypads = rows.getAdapter().getItemCount();

        // On a phone the new-keypad button opens the editor on a blank portrait keypad.
        list.findViewById(R.id.fab_new_keypad).performClick();
        KeypadEditorPreferenceActivity editor = next(list, KeypadEditorPreferenceActivity.class);
        ((EditText) editor.findViewById(R.id.edit_name)).setText("Mine");

        // The first key converts units: unit converters -> a category -> the unit from -> the unit to.
        SelectButtonActionActivity picker = chooseMainAction(editor, R.id.button_1_1);
        pick(picker, row -> row == ButtonActionCategory.UNIT_CONVERTER_FUNCTION);
        pick(picker, row -> row == UnitCategory.TEMPERATURE);
        // "row -> true" takes the first row of each temperature unit list; the test only needs
        // some conversion on the key.
        pick(picker, row -> true);
        pick(picker, row -> true);
        returnTo(editor, picker);
        // Every other key types a 7: numbers -> 7.
        for (int r = 1; r <= 4; r++) {
            for (int c = 1; c <= 5; c++) {
                // The editor grid here is 4 rows by 5 columns. r + c > 2 fails only for r = 1, c =
                // 1, so button_1_1 keeps its conversion and the other 19 keys get a 7.
                if (r + c > 2) {
                    // Key ids are found by their resource name "button_r_c" through getIdentifier,
                    // since the loop builds them from its indices.
                    picker = chooseMainAction(editor, editor.getResources().getIdentifier("button_" + r + "_" + c, "id", editor.getPackageName()));
                    pick(picker, row -> row == ButtonActionCategory.NUMBER);
                    pick(picker, row -> row == StaticButtonAction.NUMERIC_7);
                    returnTo(editor, picker);
                }
            }
        }
        // Saving must finish the editor. Its result is then handed to the list in the same way
        // returnTo does it for the picker.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        // The new keypad is listed, off; its check box turns it on.
        rows = list.findViewById(R.id.recycler_view);
        // After the result arrives, the list must hold exactly one row more than the count taken
        // before the editor opened.
        assertEquals(keypads + 1, rows.getAdapter().getItemCount());
        // The search below looks only at child views, so the layout must be tall enough (4000) to
        // bind the new row; otherwise mine stays -1 and getChildAt fails.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        int mine = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Mine".equals(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.item_row_text)).getText().toString())) {
                mine = i;
            }
        }
        ((CheckBox) rows.getChildAt(mine).findViewById(R.id.item_row_checkbox)).setChecked(true);
        idle();

        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup()) {
            CalcNoteActivity shown = controller.get();
            ButtonPadFragment page = null;
            for (Fragment fragment : shown.keypadPagerAdapter.fragments) {
                // A ButtonPadFragment's keypad is read from the parcelable in its arguments and
                // matched by the name typed in the editor.
                if (fragment instanceof ButtonPadFragment && "Mine".equals(((ButtonKeypadDefinition) fragment.getArguments()
                        .getParcelable(ButtonPadFragment.KEYPAD_DEFINITION_KEY)).getName())) {
                    page = (ButtonPadFragment) fragment;
                }
            }
            assertNotNull("the new keypad is no page of the main screen", page);
            // Key 1_1 carries the unit conversion picked first; key 4_5, the last of the grid,
            // must type a single 7 into the empty note.
            assertTrue(((PadButton) page.getView().findViewById(R.id.button_1_1)).mainAction instanceof UnitConverterButtonAction);
            ((PadButton) page.getView().findViewById(R.id.button_4_5)).performClick();
            idle();
            assertEquals("7", ((EditText) shown.findViewById(R.id.edit_formulas)).getText().toString());
        }
    }
}
