/*
 * Launches the app from the splash activity, builds the main screen from the intent the splash
 * started, and drives the keypad pages held by keypadPagerAdapter. The tests cover button presses,
 * a unit converter row, a long-press argument pad, key sound and vibration, the keypad toggles, a
 * currency rate fetched from a local server, page wrapping, and landscape pads. Each test writes
 * its preferences or keypad definitions before startApp, so the main screen reads them when it is
 * created. Results can appear after the press, so awaitResults polls the results view while
 * running the main looper.
 */
package com.aldelio.notecal.keypads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.CurrencyConverterKeypadDefinition;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.aldelio.notecal.ui.view.KeyboardlessEditText;
import com.aldelio.notecal.ui.view.PadButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ConsentAdManager;
import unnamed.Currency;
import unnamed.CurrencyConverter;
import unnamed.MultiCallback;
import unnamed.PopupNumericPadFragment;
import unnamed.PopupFunctionArgumentPadFragment;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.UnitConverterRow;

/**
 * Keypads in the running app: the launcher opens the main screen, and the real keypad pages of its
 * pager edit the note and send a converted value to it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadInMainScreenTest {

    @Before
    public void freshConsentManager() {
        // The consent manager is a JVM-wide singleton: each test starts it anew on its own app.
        ConsentAdManager.instance = null;
    }

    /**
     * Builds the splash screen from a launcher intent, as the system would open it, and runs it
     * through setup() so it can start the next screen.
     */
    private static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * The main screen is built from the intent the splash itself started, not from a new one, so
     * anything the splash put in it reaches CalcNoteActivity.
     */
    private static ActivityController<CalcNoteActivity> startApp(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        return Robolectric.buildActivity(CalcNoteActivity.class, next).setup();
    }

    /**
     * Returns the first pager fragment of the given type that has a view; a fragment without a
     * view has no keys to press.
     */
    private static <T extends Fragment> T page(CalcNoteActivity activity, Class<T> type) {
        for (Fragment fragment : activity.keypadPagerAdapter.fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page in the keypad pager");
    }

    /**
     * Depth-first search of the view tree for the first PadButton whose main action is the very
     * object passed in, compared with ==. It returns null when no key in the tree carries that
     * action.
     */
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

    /**
     * Keys are clicked in the order given, and the main looper runs once after all of them, so the
     * note reflects every press before the caller checks it.
     */
    private static void press(View page, ButtonAction... actions) {
        for (ButtonAction action : actions) {
            PadButton padButton = button(page, action);
            assertNotNull("no " + action + " key on the page", padButton);
            padButton.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 60 rounds. Each round advances the main looper by 100 ms and sleeps 20 ms of
     * real time, so work finishing off the main thread can post its result. The real wait is
     * therefore at most about 60 × 20 ms = 1.2 s. The text is returned either way, and the
     * caller's assertion reports a miss.
     */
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
            // Spaces are removed before comparing, so only the typed characters are checked.
            assertEquals("7+89", editor.getText().toString().replace(" ", ""));
            // The first results line holds the value of the note's only line: 7 + 89 = 96.
            assertEquals("96", awaitResults(activity, "96").split("\n", -1)[0].trim());

            // Backspace removes the 9, leaving 7+8; return starts a second line, which receives 2.
            press(numericPad, StaticButtonAction.COMMAND_BACKSPACE, StaticButtonAction.COMMAND_RETURN,
                    StaticButtonAction.NUMERIC_2);
            assertEquals("7+8\n2", editor.getText().toString().replace(" ", ""));
            // Line one now evaluates to 7 + 8 = 15 and line two to 2, so both are awaited together
            // as "15\n2".
            String[] lines = awaitResults(activity, "15\n2").split("\n", -1);
            assertEquals("15", lines[0].trim());
            assertEquals("2", lines[1].trim());
        }
    }

    /** A user where no ads consent is asked: all the enabled keypads show, not only the numeric pad. */
    private static Activity launchWithoutConsentQuestion() {
        Activity splash = launch();
        // The value is committed to the preferences before the main screen is built, so the main
        // screen reads it when it is created.
        PreferenceManager.getDefaultSharedPreferences(splash).edit().putInt("ump_consent_status", 1).commit();
        return splash;
    }

    /** The user has turned the converter pads of this type on. */
    private static void enableConverterPad(Activity splash, Class<? extends KeypadDefinition> type) {
        // Loads every stored definition, enables each one of the given type, and saves the whole
        // list back, so the other keypads stay as they were.
        List<KeypadDefinition> definitions = KeypadManager.loadAll(splash);
        for (KeypadDefinition definition : definitions) {
            if (type.isInstance(definition)) {
                definition.setEnabled(true);
            }
        }
        KeypadManager.save(splash, definitions);
    }

    @Test
    public void unitConverterSendsConvertedValueToTheNote() throws Exception {
        Activity splash = launchWithoutConsentQuestion();
        enableConverterPad(splash, UnitConverterKeypadDefinition.class);
        try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
            CalcNoteActivity activity = controller.get();
            EditText editor = activity.findViewById(R.id.edit_formulas);
            // The unit converter page is found only because enableConverterPad switched it on
            // before startApp.
            UnitConverterPadFragment unitPad = page(activity, UnitConverterPadFragment.class);
            ShadowLooper.idleMainLooper();
            // The holder of the category page now shown; null means no category row was bound.
            UnitConverterRow row = unitPad.pagerAdapter.getCurrentHolder();
            assertNotNull("the unit converter shows no category", row);
            row.inputView.setText("2");
            // The two-argument setText with false sets the unit field's text without filtering its
            // suggestions; the category's first unit becomes the source unit.
            row.unitView.setText(row.category.getUnits()[0].getSymbol(), false);
            ShadowLooper.idleMainLooper();

            ListView results = row.itemView.findViewById(R.id.list_converted_result);
            // The view for the second result is built from the adapter and clicked directly,
            // without laying out the list.
            View secondUnit = results.getAdapter().getView(1, null, results);
            // The expected text comes from the same adapter's convert() for that item, so the
            // check does not depend on which category or units are shown.
            String converted = row.resultAdapter.convert(row.resultAdapter.getItem(1));
            assertNotNull(converted);
            secondUnit.performClick();
            ShadowLooper.idleMainLooper();
            // The note was empty, so after the click it must hold exactly the converted text.
            assertEquals(converted, editor.getText().toString());
        }
    }

    @Test
    public void longPressOnTheMathPadOpensTheFunctionArgumentPad() throws Exception {
        Activity splash = launchWithoutConsentQuestion();
        // LONG_TAP is stored before startApp, so the keys the main screen builds answer a long
        // press with their sub actions.
        PreferenceStore.put(PreferenceKey.KEYBOARD_INPUT_METHOD, InputMethod.LONG_TAP);
        try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
            CalcNoteActivity activity = controller.get();
            EditText editor = activity.findViewById(R.id.edit_formulas);
            // A long press on the math pad's ceil key offers its sub action, round up, whose argument pad opens.
            PadButton ceil = button(activity.keypadPagerAdapter.fragments[2].getView(), StaticButtonAction.FUNCTION_CEIL);
            ((ShadowViewRootImpl) Shadow.extract(ceil.getRootView().getViewRootImpl())).callWindowFocusChanged(true);
            // A lone ACTION_DOWN at (5, 5) with no ACTION_UP keeps the key pressed. Advancing the
            // main looper by one second lets the long-press timeout fire; the key's popup choices
            // then appear in overwrappingActionResult.
            ceil.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ((View[]) ceil.overwrappingActionResult.views)[0].performClick();
            ShadowLooper.idleMainLooper();
            // Picking the sub action types "rup()" into the note and opens the argument pad as a
            // dialog fragment found by its tag.
            assertEquals("rup()", editor.getText().toString());
            PopupFunctionArgumentPadFragment pad = (PopupFunctionArgumentPadFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("PopupFunctionArgumentPadFragment");
            AlertDialog dialog = (AlertDialog) pad.getDialog();
            // The pad's title shows the function with its two parameter names.
            assertEquals("rup(x, n)", ((TextView) dialog.findViewById(R.id.text_target_name)).getText().toString());

            // Each OK hands one argument to the note; the last one steps over the closing parenthesis.
            for (int key : new int[]{R.id.button_numeric_2, R.id.button_numeric_decimal_point, R.id.button_numeric_4, R.id.button_numeric_1}) {
                // The keys 2, ., 4 and 1 make up the first argument, 2.41.
                dialog.findViewById(key).performClick();
            }
            // The first OK writes 2.41 and keeps the pad open for the next argument; the second OK
            // writes 1 and closes the pad.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            dialog.findViewById(R.id.button_numeric_1).performClick();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            assertEquals("rup(2.41,1)", editor.getText().toString().replace(" ", ""));
            assertEquals(editor.length(), editor.getSelectionEnd());
            // 2.41 rounded up to 1 decimal place gives 2.5, the only line of the results.
            assertEquals("2.5", awaitResults(activity, "2.5").trim());
        }
    }

    @Test
    public void keyPressesClickAndVibrateAsTheSettingsSay() throws Exception {
        Activity splash = launch();
        // Sound and vibration are stored before startApp, so the activity creates its key sound
        // player with them.
        PreferenceStore.put(PreferenceKey.KEYPAD_SOUND, KeypadSound.SOUND3);
        PreferenceStore.setBoolean(PreferenceKey.VIBRATE_ON_TOUCH, true);
        try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
            CalcNoteActivity activity = controller.get();
            ((ExecutorService) activity.keySoundPlayer.executor).submit(() -> { }).get();
            // An empty task is submitted to the player's executor and waited on with get(), once
            // before the press and once after. This makes the executor reach that point before the
            // press and before the check.
            press(activity.keypadPagerAdapter.fragments[1].getView(), StaticButtonAction.NUMERIC_7);
            ((ExecutorService) activity.keySoundPlayer.executor).submit(() -> { }).get();
            // The shadow SoundPool records which resources were played, so the SOUND3 choice is
            // checked through its raw resource.
            assertTrue(shadowOf(activity.keySoundPlayer.soundPool).wasResourcePlayed(R.raw.keypad_sound3));
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            assertTrue(shadowOf(vibrator).isVibrating());

            // Muted and without vibration, the activity drops its player when it comes back.
            PreferenceStore.put(PreferenceKey.KEYPAD_SOUND, KeypadSound.MUTE);
            PreferenceStore.setBoolean(PreferenceKey.VIBRATE_ON_TOUCH, false);
            // The vibrator is stopped by hand, so the isVibrating check afterwards reflects only
            // the next press.
            vibrator.cancel();
            // Pausing and resuming makes the activity read the settings again; with sound muted
            // and vibration off, it sets keySoundPlayer to null.
            controller.pause().resume();
            ShadowLooper.idleMainLooper();
            press(activity.keypadPagerAdapter.fragments[1].getView(), StaticButtonAction.NUMERIC_8);
            assertEquals(null, activity.keySoundPlayer);
            assertFalse(shadowOf(vibrator).isVibrating());
        }
    }

    @Test
    public void keypadHidesAndShowsAndGivesWayToTheSystemKeyboard() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp(launch())) {
            CalcNoteActivity activity = controller.get();
            View pager = activity.findViewById(R.id.view_pager);
            View toggle = activity.findViewById(R.id.image_hide_keyboard);
            // One click on the toggle hides the keypad pager (GONE), and a second click shows it
            // again.
            toggle.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, pager.getVisibility());
            toggle.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, pager.getVisibility());

            // The letters toggle lets the system keyboard serve the note, the numeric toggle takes it back.
            KeyboardlessEditText editor = activity.findViewById(R.id.edit_formulas);
            activity.findViewById(R.id.text_keypad_alpha).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(editor.softwareKeyboardEnabled);
            activity.findViewById(R.id.text_keypad_numeric).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(editor.softwareKeyboardEnabled);
            // Handing the note back to the numeric keypad leaves the pager visible.
            assertEquals(View.VISIBLE, pager.getVisibility());
        }
    }

    @Test
    public void currencyConverterSendsFetchedRateConversionToTheNote() throws Exception {
        // the exchange-rate server stand-in, started on a free port of this machine
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/exchange-rate-server/ExchangeRateServer.java", "0").redirectErrorStream(true).start();
        // The server runs as a separate Java process launched from the single source file. Port
        // argument 0 lets it take a free port. The finally block destroys the process whatever the
        // test outcome.
        try {
            BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Lines are read until one starts with "listening on". readLine returns null at the
            // end of the stream, which would stop this loop with a NullPointerException.
            String started = output.readLine();
            while (!started.startsWith("listening on")) {
                started = output.readLine();
            }
            Activity splash = launchWithoutConsentQuestion();
            PreferenceStore.put(PreferenceKey.EXCHANGE_RATE_BASE_URL,
                    "http://localhost:" + started.substring(started.lastIndexOf(' ') + 1) + "/");
            ConnectivityManager connectivity = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // The shadow connectivity manager reports the active network as Wi-Fi, so any code
            // that checks the network type sees a Wi-Fi connection.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            enableConverterPad(splash, CurrencyConverterKeypadDefinition.class);
            // this app's own fetch, so the pad has the rates' update time to show
            CurrencyConverter.INSTANCE.metaCache.delete("last_getting_time");
            // run() is called directly on the test thread rather than posted.
            new MultiCallback(CurrencyConverter.INSTANCE, 23).run();

            try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
                CalcNoteActivity activity = controller.get();
                EditText editor = activity.findViewById(R.id.edit_formulas);
                // The main screen asks for the rates when it resumes (an earlier test may have fetched them already).
                for (int i = 0; i < 400 && CurrencyConverter.INSTANCE.convertToBigDecimal(Currency.USD, Currency.EUR) == null; i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                CurrencyConverterPadFragment currencyPad = page(activity, CurrencyConverterPadFragment.class);
                View pad = currencyPad.getView();
                // rates.json's timestamp, 2025-12-16 00:00 UTC
                assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(1765843200000L)),
                        ((TextView) pad.findViewById(R.id.text_updated_time)).getText().toString());

                // The amount comes from the popup numeric pad.
                pad.findViewById(R.id.edit_convert_value).performClick();
                // executePendingTransactions makes the popup numeric pad fragment shown by the
                // click exist before it is looked up by its tag.
                currencyPad.getChildFragmentManager().executePendingTransactions();
                ShadowLooper.idleMainLooper();
                AlertDialog numericPad = (AlertDialog) ((PopupNumericPadFragment) currencyPad.getChildFragmentManager()
                        .findFragmentByTag("PopupNumericPadFragment")).getDialog();
                // The keys 1 and 00 give 100, which OK copies into the amount field.
                numericPad.findViewById(R.id.button_numeric_1).performClick();
                numericPad.findViewById(R.id.button_numeric_00).performClick();
                numericPad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertEquals("100", ((TextView) pad.findViewById(R.id.edit_convert_value)).getText().toString());

                ((TextView) pad.findViewById(R.id.spinner_convert_currency)).setText("USD");
                ListView results = pad.findViewById(R.id.list_converted_result);
                // The EUR row is built from the adapter and clicked, which sends the converted 100
                // USD to the note.
                for (int i = 0; i < results.getAdapter().getCount(); i++) {
                    if (results.getAdapter().getItem(i) == Currency.EUR) {
                        results.getAdapter().getView(i, null, results).performClick();
                    }
                }
                ShadowLooper.idleMainLooper();
                // The expected text depends on the rates the local server returns.
                assertEquals("92.15", editor.getText().toString());
            }
        } finally {
            server.destroy();
        }
    }

    /** A keypad the user made, as the keypad editor stores it: blank but for a 7 and a plus in its first row. */
    private static void addUserKeypad(Activity splash, KeypadOrientation orientation) {
        // The definition is for the phone screen type in the given orientation, is enabled, and
        // has its first two keys set to 7 and plus. It is appended after all stored definitions,
        // so it comes last.
        ButtonKeypadDefinition mine = new ButtonKeypadDefinition(ScreenType.PHONE, orientation);
        mine.setId("MY_PAD").setName("Mine").setEnabled(true);
        mine.getKeypadButtonDefinitions(0)[0].setMainAction(StaticButtonAction.NUMERIC_7);
        mine.getKeypadButtonDefinitions(0)[1].setMainAction(StaticButtonAction.OPERATOR_PLUS);
        List<KeypadDefinition> definitions = KeypadManager.loadAll(splash);
        definitions.add(mine);
        KeypadManager.save(splash, definitions);
    }

    @Test
    public void swipingPastTheFirstPageWrapsToTheUserMadeKeypad() throws Exception {
        Activity splash = launchWithoutConsentQuestion();
        addUserKeypad(splash, KeypadOrientation.PORTRAIT);
        try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
            CalcNoteActivity activity = controller.get();
            ViewPager2 pager = activity.findViewById(R.id.view_pager);
            // numeric, math and hex pads, then the user's own; the first page's left neighbour repeats the last one
            assertEquals(4, activity.keypadPagerAdapter.keypadDefinitions.size());
            // With four definitions, the real pages sit at positions 1 to 4. After one second of
            // looper time, the pager has moved on from 0 to 4, the user's keypad.
            pager.setCurrentItem(0, true);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(4, pager.getCurrentItem());
            // fragments[4] is the user's keypad, whose first row holds the 7 and the plus.
            press(activity.keypadPagerAdapter.fragments[4].getView(), StaticButtonAction.NUMERIC_7, StaticButtonAction.OPERATOR_PLUS);
            assertEquals("7+", ((EditText) activity.findViewById(R.id.edit_formulas)).getText().toString().replace(" ", ""));
        }
    }

    @Test
    public void landscapeScreenShowsTheLandscapeKeypads() throws Exception {
        // The +land qualifier turns the configuration to landscape before the splash is built.
        RuntimeEnvironment.setQualifiers("+land");
        Activity splash = launchWithoutConsentQuestion();
        addUserKeypad(splash, KeypadOrientation.LANDSCAPE);
        // USE_KEYPAD_LANDSCAPE is stored as true before startApp, so the main screen chooses its
        // keypads by landscape orientation.
        PreferenceStore.setBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE, true);
        try (ActivityController<CalcNoteActivity> controller = startApp(splash)) {
            CalcNoteActivity activity = controller.get();
            // On a phone held sideways the portrait pads give way: the user's landscape keypad is the only page.
            assertEquals(1, activity.keypadPagerAdapter.keypadDefinitions.size());
            // The single real page sits at position 1, as in the portrait tests, where position 0
            // holds the wrapped page.
            press(activity.keypadPagerAdapter.fragments[1].getView(), StaticButtonAction.NUMERIC_7);
            assertEquals("7", ((EditText) activity.findViewById(R.id.edit_formulas)).getText().toString());
        }
    }
}
