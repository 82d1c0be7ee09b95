/*
 * Tests settings jobs end to end under Robolectric. Each test opens the main screen, fires its
 * settings menu action, captures the started intent and builds PreferenceActivity from it. The
 * helpers shown, open and pick find the screen in the fragment container and tap entries, idling
 * the main looper so posted fragment transactions and dialogs appear. Many tests then build a new
 * CalcNoteActivity, which reads PreferenceStore on creation, to prove the change reaches the main
 * screen. State shared between tests is reset by hand: the consent singleton before each test, the
 * AdFeature fields in finally blocks, and the RxJava handlers and notes database where a test sets
 * them.
 */
package com.aldelio.notecal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.notes.NotesTestSupport;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.FeedbackActivity;
import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;
import com.aldelio.notecal.ui.activity.IconPickerActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.fragment.FeedbackQuestionFragment;
import com.aldelio.notecal.ui.fragment.PreferenceAppearanceFragment;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;
import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.aldelio.notecal.ui.fragment.PreferenceUiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import com.google.android.material.textfield.TextInputLayout;

import com.exampledev.notecal.plugin.gdrive.GDrivePluginProvider;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AdFeature;
import unnamed.ItemMoveCallback;
import unnamed.ToolbarMenuAction;
import unnamed.CalculationNoteDao;
import unnamed.ConsentAdManager;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/** Settings jobs from the settings screen that the main screen's menu opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Each test starts without ad consent, as a fresh install does (the manager is a singleton). */
    @Before
    public void freshConsentManager() {
        ConsentAdManager.instance = null;
    }

    /** Opens the settings as the main screen's menu entry does (the consent stand-in finds consent not required). */
    private static PreferenceActivity openSettings() {
        // A new main activity is built each time, so its settings action runs against the current
        // PreferenceStore and consent state.
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        main.handleMenuAction(R.id.action_show_help);
        Intent open = shadowOf(main).getNextStartedActivity();
        // Guards that the menu action really targets PreferenceActivity before the intent is used
        // to build it.
        assertEquals(PreferenceActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class, open).setup();
        // The hub fragment is added by a posted transaction, so callers of shown would find
        // nothing without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Free users without ad consent find the settings sections disabled; the consent warning entry
     * leads through the consent form, and consenting enables them.
     */
    private static void giveAdConsent(PreferenceActivity activity) {
        Preference warning = shown(activity).findPreference(activity.getString(R.string.preference_key_gdpr_limitation));
        // The click shows the app's appcompat confirmation dialog first; its positive button leads
        // on to the consent form.
        warning.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceFragmentCompat shown(PreferenceActivity activity) {
        // Returns whatever screen is current in the container. The cast throws if that screen
        // isn't a preference fragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (PreferenceFragmentCompat) fragment;
    }

    /** Clicks a hub entry by key, as a tap on its row does, and returns the screen it opens. */
    private static PreferenceFragmentCompat open(PreferenceActivity activity, int keyId) {
        // Entries are looked up by their key string resource, so renaming an entry's title doesn't
        // affect these tests.
        Preference entry = shown(activity).findPreference(activity.getString(keyId));
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking an entry that names a fragment replaces the container's fragment through a
        // posted transaction. Reading the container before the idle would return the old screen.
        return shown(activity);
    }

    @Test
    public void adConsentUnlocksTheSettingsSections() {
        // Where consent is required and not yet given (status 2 of the consent stand-in).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ump_consent_status", 2).commit();
        PreferenceActivity activity = openSettings();
        Preference ui = shown(activity).findPreference(activity.getString(R.string.preference_key_ui_settings));
        Preference warning = shown(activity).findPreference(activity.getString(R.string.preference_key_gdpr_limitation));
        // The same Preference objects are checked again after consent, so the test relies on the
        // hub enabling these objects in place rather than rebuilding them.
        assertFalse(ui.isEnabled());
        assertTrue(warning.isVisible());

        giveAdConsent(activity);

        assertTrue(ui.isEnabled());
        // Consent hides the warning entry once it has unlocked the sections.
        assertFalse(warning.isVisible());
    }

    @Test
    public void hubSharesTheAppAndShowsTheBuildVersion() {
        PreferenceActivity activity = openSettings();
        PreferenceFragment hub = (PreferenceFragment) shown(activity);
        // Only the start of the summary is compared, so the version summary may carry more text
        // after the version name.
        assertTrue(hub.findPreference(activity.getString(R.string.preference_key_build_version)).getSummary().toString()
                .startsWith(unnamed.ResourceStrings.getVersionName()));

        hub.findPreference(activity.getString(R.string.preference_key_share_app)).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share is a plain ACTION_SEND carrying the share message as EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.preference_message_share_app), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void turningTheActionBarOffIsStoredAndWarned() {
        PreferenceActivity activity = openSettings();
        PreferenceFragmentCompat ui = open(activity, R.string.preference_key_ui_settings);
        assertTrue(ui instanceof PreferenceUiFragment);
        // Before any click, the action bar setting reads true in the store.
        assertTrue(PreferenceStore.getBoolean(PreferenceKey.SHOW_ACTION_BAR));

        CheckBoxPreference actionBar = ui.findPreference(activity.getString(R.string.preference_key_show_action_bar));
        // One click unchecks the box. The stored value and the warning toast both follow from that
        // click alone, without leaving the screen.
        actionBar.performClick();

        assertFalse(PreferenceStore.getBoolean(PreferenceKey.SHOW_ACTION_BAR));
        assertEquals(activity.getString(R.string.toast_warning_show_action_bar), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionFeedbackIsSentAsAnEmail() {
        PreferenceActivity settings = openSettings();
        shown(settings).findPreference(settings.getString(R.string.preference_key_send_feedback)).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();

        ((TextView) feedback.findViewById(R.id.spinner_feedback_type)).setText(FeedbackType.QUESTION.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.fragment instanceof FeedbackQuestionFragment);
        EditText message = feedback.findViewById(R.id.edit_feedback_message);
        message.setText("How do I sum a column?");
        feedback.findViewById(R.id.fab_send_action).performClick();

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject is "[CalcNote]" followed by the type's label. For a question, the body is
        // exactly the typed message.
        assertEquals("[CalcNote] Question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("How do I sum a column?", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void calculationModeDecidesWhichAccuracyIsOffered() {
        PreferenceActivity activity = openSettings();
        PreferenceFragmentCompat computation = open(activity, R.string.preference_key_computation_settings);
        assertTrue(computation instanceof PreferenceComputationFragment);
        Preference accuracy = computation.findPreference(activity.getString(R.string.preference_key_computation_accuracy));
        Preference bigDecimal = computation.findPreference(activity.getString(R.string.preference_key_computation_accuracy_big_decimal));

        // The mode is written straight to PreferenceStore rather than through the screen. After
        // the idle the visibilities flip, so the computation screen follows store changes while it
        // is open.
        PreferenceStore.put(PreferenceKey.COMPUTATION_CALCULATION_MODE, "BIG_DECIMAL");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(accuracy.isVisible());
        // In BIG_DECIMAL mode only the big-decimal accuracy entry is shown; the plain accuracy
        // entry is hidden.
        assertTrue(bigDecimal.isVisible());
    }

    /** The computation format's summary is the stored format's entry on opening and the picked one's after a pick. */
    @Test
    public void computationFormatSummaryShowsTheChosenFormat() {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat computation = open(settings, R.string.preference_key_computation_settings);
        Preference format = computation.findPreference(settings.getString(R.string.preference_key_computation_format));
        CharSequence[] entries = settings.getResources().getTextArray(R.array.computation_format_entries);
        // The entries array is indexed by ResultFormat ordinal. The test relies on the array order
        // matching the enum's order.
        assertEquals(entries[ResultFormat.COMMA_DOT.ordinal()], format.getSummary());

        pick(computation, R.string.preference_key_computation_format, ResultFormat.DOT_COMMA.ordinal());
        assertEquals(entries[ResultFormat.DOT_COMMA.ordinal()], format.getSummary());
        // The pick is stored as the enum constant itself, so getValue returns DOT_COMMA rather
        // than a string.
        assertEquals(ResultFormat.DOT_COMMA, PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_FORMAT));
    }

    /** The hub's upgrade entry goes to billing: the stand-in answers unpaid; only a purchase (test code) hides it. */
    @Test
    public void upgradeGoesToBillingWhichAnswersUnpaid() throws Exception {
        PreferenceActivity activity = openSettings();
        Preference upgrade = shown(activity).findPreference(activity.getString(R.string.preference_key_upgrade_pro));
        upgrade.performClick();
        // Clicking upgrade doesn't make the user premium here, so the entry stays visible.
        assertTrue(upgrade.isVisible());
        assertFalse(AdFeature.INSTANCE.isPremium());

        // The private premium flag is opened by reflection only so that the finally block can set
        // it back.
        Field premium = AdFeature.class.getDeclaredField("premium");
        premium.setAccessible(true);
        try {
            // a purchase as the store would report it to the paywall's result handler (test code only)
            AdFeature.INSTANCE.onPaywallResult(PaywallResult.PURCHASED);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AdFeature.INSTANCE.isPremium());
            assertFalse(upgrade.isVisible());
        } finally {
            // Static fields survive between tests in one run, so both premium and
            // purchaseInfo.state are written back whether or not the assertions passed.
            premium.setBoolean(AdFeature.INSTANCE, false);
            AdFeature.purchaseInfo.state = 2;
        }
    }

    /** After a purchase (reported by test code) the device report of ten taps on Version says PRO. */
    @Test
    public void deviceReportAfterAPurchaseSaysPro() throws Exception {
        PreferenceActivity activity = openSettings();
        Field premium = AdFeature.class.getDeclaredField("premium");
        premium.setAccessible(true);
        try {
            AdFeature.INSTANCE.onPaywallResult(PaywallResult.PURCHASED);
            Preference version = shown(activity).findPreference(activity.getString(R.string.preference_key_build_version));
            // Ten clicks on the version entry trigger the device report. Nine would not, as the
            // hub-links test checks.
            for (int i = 0; i < 10; i++) {
                version.performClick();
            }
            // The started activity is a chooser, and the mail intent itself sits inside it as
            // EXTRA_INTENT.
            Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("PurchaseState=PRO\n"));
        } finally {
            premium.setBoolean(AdFeature.INSTANCE, false);
            AdFeature.purchaseInfo.state = 2;
        }
    }

    /** A free user's switch of the passcode lock goes to the paywall; billing answers unpaid and the lock stays off. */
    @Test
    public void lockedPasscodeEntryStaysOffForAFreeUser() {
        PreferenceActivity activity = openSettings();
        PreferenceGroup section = shown(activity).findPreference(activity.getString(R.string.preference_key_ui_settings)).getParent();
        // The security screen is found by scanning the UI entry's parent group for the entry whose
        // fragment is PreferenceSecurityFragment. Every match is clicked.
        for (int i = 0; i < section.getPreferenceCount(); i++) {
            if (PreferenceSecurityFragment.class.getName().equals(section.getPreference(i).getFragment())) {
                section.getPreference(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat security = shown(activity);
        assertTrue(security instanceof PreferenceSecurityFragment);

        TwoStatePreference lock = security.findPreference(activity.getString(R.string.preference_key_passcode_lock_enabled));
        lock.performClick();
        // The switch stays unchecked after the click, and the user is still not premium, so the
        // lock setting can't be turned on.
        assertFalse(lock.isChecked());
        assertFalse(AdFeature.INSTANCE.isPremium());
    }
    /** A theme picked on the appearance screen colours the main screen's toolbar. */
    @Test
    public void pickedThemeColoursTheMainScreen() {
        PreferenceActivity activity = openSettings();
        PreferenceFragmentCompat appearance = open(activity, R.string.preference_key_appearance_settings);
        assertTrue(appearance instanceof PreferenceAppearanceFragment);

        appearance.findPreference(activity.getString(R.string.preference_key_apply_theme)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView themes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.list_view);
        // The theme list's rows are in Theme enum order, so PINK's ordinal is its position. A null
        // view is enough for performItemClick to reach the item listener.
        themes.performItemClick(null, Theme.PINK.ordinal(), 0);
        assertEquals(activity.getString(R.string.toast_theme_is_applied), ShadowToast.getTextOfLatestToast());

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        // A main activity built after the pick reads the theme on creation, and its toolbar
        // background is a plain ColorDrawable in the theme's colour.
        ColorDrawable toolbar = (ColorDrawable) main.findViewById(R.id.toolbar).getBackground();
        assertEquals(Theme.PINK.getActionbarBackgroundColor(), toolbar.getColor());

        // The dark appearance keeps its own colours: restoring its defaults writes the dark theme's.
        PreferenceFragmentCompat dark = open(activity, R.string.preference_key_dark_appearance_settings);
        dark.findPreference(activity.getString(R.string.preference_key_dark_appearance_restore_defaults)).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Theme.DARK.getActionbarBackgroundColor(), PreferenceStore.getInt(PreferenceKey.DARK_ACTIONBAR_BACKGROUND_COLOR));
        // The light action bar colour is still PINK's, so the dark restore writes only the dark
        // key.
        assertEquals(Theme.PINK.getActionbarBackgroundColor(), PreferenceStore.getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR));
    }
    /** Grammar symbols: a clash is refused on save; saved symbols are how the main screen reads its lines. */
    @Test
    public void savedGrammarSymbolsAreReadByTheMainScreen() throws Exception {
        PreferenceActivity settings = openSettings();
        open(settings, R.string.preference_key_computation_settings)
                .findPreference(settings.getString(R.string.preference_key_grammar_definition)).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        GrammarPreferenceActivity grammar = Robolectric.buildActivity(GrammarPreferenceActivity.class, open).setup().get();
        // A RoboMenuItem with the save id lets onOptionsItemSelected run directly, without
        // inflating the options menu.
        MenuItem save = new RoboMenuItem(R.id.action_save);

        ((TextView) grammar.findViewById(R.id.spinner_decimal_point)).setText(",");
        grammar.onOptionsItemSelected(save);
        assertNotNull(((TextInputLayout) grammar.findViewById(R.id.text_input_decimal_point)).getError());
        assertFalse(grammar.isFinishing());

        ((TextView) grammar.findViewById(R.id.spinner_thousands_separator)).setText(".");
        ((TextView) grammar.findViewById(R.id.spinner_argument_separator)).setText(";");
        // With "." as the thousands separator and ";" as the argument separator the symbols no
        // longer clash, and the save finishes the activity.
        grammar.onOptionsItemSelected(save);
        assertTrue(grammar.isFinishing());

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        TextView results = main.findViewById(R.id.text_results);
        ((EditText) main.findViewById(R.id.edit_formulas)).setText("1,5*2");
        // Results are computed off the main looper, so the loop polls up to 60 times, moving 100
        // ms of virtual time and sleeping 20 ms of real time each round. It stops as soon as the
        // results show "3", since "1,5*2" read with a comma decimal point is 1.5 × 2.
        for (int i = 0; i < 60 && !results.getText().toString().trim().equals("3"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("3", results.getText().toString().trim());
        // The keypad's symbol keys keep the grammar in static instances: give them the default back.
        PreferenceStore.remove(PreferenceKey.GRAMMAR_DEFINITION);
    }
    /** A results-dialog item added on its screen (title and expression required) shows in the main screen's results dialog. */
    @Test
    public void addedResultsDialogItemShowsInTheMainScreensResultsDialog() {
        PreferenceActivity settings = openSettings();
        open(settings, R.string.preference_key_computation_settings)
                .findPreference(settings.getString(R.string.preference_key_customize_results_dialog)).performClick();
        ResultsDialogItemListPreferenceActivity list = Robolectric.buildActivity(ResultsDialogItemListPreferenceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Counted before adding, so the check after the result can expect exactly one more item.
        int before = list.adapter.getItemCount();

        list.findViewById(R.id.fab_new_result).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        ResultsDialogItemEditPreferenceActivity editor = Robolectric.buildActivity(ResultsDialogItemEditPreferenceActivity.class, add).setup().get();
        MenuItem save = new RoboMenuItem(R.id.action_save);
        // Saving with an empty title puts an error on the title field, and the editor stays open.
        editor.onOptionsItemSelected(save);
        assertNotNull(((TextInputLayout) editor.findViewById(R.id.text_input_title)).getError());
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.edit_title)).setText("Doubled");
        ((EditText) editor.findViewById(R.id.edit_expression)).setText("result*2");
        editor.onOptionsItemSelected(save);
        assertTrue(editor.isFinishing());
        // Robolectric doesn't return results between activities, so the editor's result code and
        // intent are handed to the list by hand, as if the editor had closed.
        shadowOf(list).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(before + 1, list.adapter.getItemCount());

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        // onResult is called with 1 and 21, after which the latest dialog is expected to contain
        // the results table.
        main.onResult(1, 21);
        shadowOf(Looper.getMainLooper()).idle();
        TableLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.table_results);
        // The new item is expected as the table's last row, with the given title and the value its
        // expression yields.
        TableRow added = (TableRow) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Doubled", ((TextView) added.findViewById(R.id.text_result_title)).getText().toString());
        assertEquals("42", ((TextView) added.findViewById(R.id.text_result_value)).getText().toString());
    }
    /** A launcher asking for an icon (ACTION_PICK_ICON) gets the tapped launcher icon back as a bitmap. */
    @Test
    public void launcherIconRequestGetsTheTappedIconBack() throws Exception {
        IconPickerActivity picker = Robolectric.buildActivity(IconPickerActivity.class,
                new Intent("org.adw.launcher.icons.ACTION_PICK_ICON")).setup().get();
        RecyclerView icons = picker.findViewById(R.id.recycler_view);
        icons.measure(0, 0);
        // Laying out the icon grid creates its child views so the first one can be clicked.
        icons.layout(0, 0, 480, 800);
        icons.getChildAt(0).performClick();
        // The bitmap result arrives through later main-looper work. The loop polls up to 50 times,
        // 20 ms apart, until the picker finishes.
        for (int i = 0; i < 50 && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result intent must carry a Parcelable under "icon" along with RESULT_OK.
        assertNotNull(shadowOf(picker).getResultIntent().getParcelableExtra("icon"));
    }
    /** Note files backed up to a document come back from it on restore (FileImportTask). */
    @Test
    public void backedUpNoteFilesAreRestored() throws Exception {
        // A fresh database is set up before the screens open, so the backup writes only this one
        // note.
        CalculationNoteDao notes = new CalculationNoteDao(NotesTestSupport.freshDatabase(RuntimeEnvironment.getApplication()));
        CalculationNote note = new CalculationNote();
        note.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
        note.setTitle("Budget");
        note.setFormulas("1+2");
        notes.insertNote(note);

        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat backup = open(settings, R.string.preference_key_backup_restore_files);
        assertTrue(backup instanceof PreferenceBackupFragment);
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backup.json");
        backup.findPreference(settings.getString(R.string.preference_key_backup_files)).performClick();
        Intent create = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The create-document result is delivered by hand with a file URI, as though the user had
        // chosen a place for the backup.
        shadowOf(settings).receiveResult(create, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        // The backup file must contain the note's title once the export has run.
        assertTrue(new String(java.nio.file.Files.readAllBytes(document.toPath()), "UTF-8").contains("Budget"));

        // The most recent note, here the only one, is deleted, so a "Budget" found afterwards can
        // only have come from the restore.
        notes.deleteNote(notes.getAllNotes(FileSortCondition.MODIFICATION_TIME_DESC).get(0).getId());
        backup.findPreference(settings.getString(R.string.preference_key_restore_files)).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        shadowOf(settings).receiveResult(open, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        // The restore runs in the background. The loop waits up to 100 rounds of 20 ms for the
        // restored toast before querying the database.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(settings.getString(R.string.toast_restored_files)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Budget", notes.getAllNotes(FileSortCondition.MODIFICATION_TIME_DESC).get(0).getTitle());
    }
    /** A picked document holding a JSON object, as the settings export writes, is skipped; the backup after it is restored. */
    @Test
    public void restoreSkipsAJsonObjectDocumentAndGoesOnToTheNext() throws Exception {
        CalculationNoteDao notes = new CalculationNoteDao(NotesTestSupport.freshDatabase(RuntimeEnvironment.getApplication()));
        CalculationNote note = new CalculationNote();
        note.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
        note.setTitle("Budget");
        note.setFormulas("1+2");
        File settingsFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings.json");
        File backupFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backup.json");
        java.nio.file.Files.write(settingsFile.toPath(), "{\"theme\":\"DARK\"}".getBytes("UTF-8"));
        // The note is only serialized, never inserted, so the database starts empty and any
        // "Budget" found must come from the backup file.
        java.nio.file.Files.write(backupFile.toPath(), unnamed.BackupSerializer.serialize(java.util.Collections.singletonList(note)).getBytes("UTF-8"));

        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat backup = open(settings, R.string.preference_key_backup_restore_files);
        backup.findPreference(settings.getString(R.string.preference_key_restore_files)).performClick();
        android.content.ClipData picked = android.content.ClipData.newRawUri("", Uri.fromFile(settingsFile));
        // Both documents come back as ClipData items, the way a multi-select picker returns them:
        // the settings object first, then the backup.
        picked.addItem(new android.content.ClipData.Item(Uri.fromFile(backupFile)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), android.app.Activity.RESULT_OK, result);
        for (int i = 0; i < 100 && !ShadowToast.showedToast(settings.getString(R.string.toast_restored_files)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Budget", notes.getAllNotes(FileSortCondition.MODIFICATION_TIME_DESC).get(0).getTitle());
        // Exactly one note shows the settings object added nothing while the backup after it was
        // still read.
        assertEquals(1, notes.getAllNotes(FileSortCondition.MODIFICATION_TIME_DESC).size());
    }
    /** With the Drive plugin installed, the Drive entry shows the plugin's account, or its error when it has one. */
    @Test
    public void driveEntryShowsThePluginsAccountOrError() {
        // With an inline io scheduler, the settings screen's query to the plugin's provider
        // finishes before its summary is read.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ProviderInfo provider = new ProviderInfo();
        provider.authority = GDrivePluginProvider.AUTHORITY;
        provider.packageName = "com.exampledev.notecal.plugin.gdrive";
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = provider.packageName;
        plugin.providers = new ProviderInfo[]{provider};
        // Installing a package that declares the provider's authority makes the plugin look
        // installed to the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        // The provider is created with the same ProviderInfo, so its authority resolves through
        // the application's ContentResolver.
        Robolectric.buildContentProvider(GDrivePluginProvider.class).create(provider);
        Uri configUri = Uri.parse("content://" + GDrivePluginProvider.AUTHORITY + "/config");
        ContentValues config = new ContentValues();
        config.put("enabled", 1);
        config.put("account", "someone@example.com");
        // Inserting on the config URI sets what the plugin reports as enabled and its account.
        RuntimeEnvironment.getApplication().getContentResolver().insert(configUri, config);

        PreferenceActivity settings = openSettings();
        int driveKey = R.string.preference_key_backup_google_drive;
        Preference drive = open(settings, R.string.preference_key_backup_restore_files).findPreference(settings.getString(driveKey));
        assertEquals("someone@example.com", drive.getSummary());

        config.put("error", "Sign-in required");
        RuntimeEnvironment.getApplication().getContentResolver().insert(configUri, config);
        // Going back and reopening the backup screen makes it query the plugin again; the same
        // Preference would still show the old summary.
        settings.getOnBackPressedDispatcher().onBackPressed();
        drive = open(settings, R.string.preference_key_backup_restore_files).findPreference(settings.getString(driveKey));
        // When the config holds an error, the summary shows the error text instead of the account.
        assertEquals("Sign-in required", drive.getSummary());
        // Reset only at the end of the test, so a failed assertion above leaves the inline io
        // handler set for later tests.
        RxJavaPlugins.reset();
    }

    /**
     * The side menu editor opens from the UI settings; a row dragged down and a row unchecked there
     * are what the main screen's side menu shows: the new order, without the hidden row.
     */
    @Test
    public void sideMenuRowsMovedAndHiddenInTheEditorShowSoOnTheMainScreen() {
        PreferenceActivity settings = openSettings();
        open(settings, R.string.preference_key_ui_settings)
                .findPreference(settings.getString(R.string.preference_key_customize_side_menu)).performClick();
        SideMenuPreferenceActivity editor = Robolectric.buildActivity(SideMenuPreferenceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        // Layout creates the ViewHolders that findViewHolderForAdapterPosition and the checkbox
        // click below need.
        rows.layout(0, 0, 480, 800);
        String first = editor.adapter.items.get(0).title;
        String second = editor.adapter.items.get(1).title;
        // Titles are read before the move, from the editor's adapter, so they name the rows by
        // their original positions.
        String third = editor.adapter.items.get(2).title;

        // Calling onMove directly stands in for a drag: row 0 moved onto row 1 swaps the first two
        // items.
        new ItemMoveCallback(editor, 2).onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        // Clicking the third row's checkbox unchecks it, which hides that entry from the main
        // screen's side menu.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_row_checkbox).performClick();

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.findViewById(R.id.recycler_drawer_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 4000);
        java.util.ArrayList<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            shown.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        // Index 0 of the drawer is a row before the editable entries, so the swapped pair shows at
        // positions 1 and 2 as second, then first.
        assertEquals(java.util.Arrays.asList(second, first), shown.subList(1, 3));
        assertFalse(shown.contains(third));
    }
    /**
     * A toolbar command hidden in the toolbar editor no longer shows in the main screen's toolbar;
     * a command moved there shows in its new place.
     */
    @Test
    public void toolbarCommandsMovedAndHiddenInTheEditorShowSoOnTheMainScreen() {
        PreferenceActivity settings = openSettings();
        open(settings, R.string.preference_key_ui_settings)
                .findPreference(settings.getString(R.string.preference_key_customize_toolbar)).performClick();
        ToolbarPreferenceActivity editor = Robolectric.buildActivity(ToolbarPreferenceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // The editor's rows are in ToolbarMenuAction order, so SHARE's ordinal is its adapter
        // position; clicking its checkbox hides the command.
        rows.findViewHolderForAdapterPosition(ToolbarMenuAction.SHARE.ordinal()).itemView.findViewById(R.id.item_row_checkbox).performClick();
        new ItemMoveCallback(editor, 3).onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(main);
        // onPrepareOptionsMenu is run on a bare MenuBuilder so the toolbar's items, their order
        // and their visibility can be read without a real toolbar.
        main.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_share).isVisible());
        assertTrue(menu.findItem(R.id.action_open).isVisible());
        assertEquals(R.id.action_redo, menu.getItem(0).getItemId());
        // After row 0 was moved onto row 1, redo comes first and undo second in the prepared menu.
        assertEquals(R.id.action_undo, menu.getItem(1).getItemId());
    }

    /** The hub's links open as views, the review goes to the store and is remembered, the licences show, ten quick taps mail the device report. */
    @Test
    public void hubLinksLicencesAndTheTenTapDeviceReport() {
        PreferenceActivity activity = openSettings();
        PreferenceFragment hub = (PreferenceFragment) shown(activity);
        // Each pair is an entry's key and the string resource holding the URL its ACTION_VIEW
        // intent must carry.
        int[][] links = {{R.string.preference_key_show_help, R.string.help_url},
                {R.string.preference_key_show_privacy_policy, R.string.privacy_policy_url}};
        for (int[] link : links) {
            hub.findPreference(activity.getString(link[0])).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(link[1]), view.getDataString());
        }
        hub.findPreference(activity.getString(R.string.preference_key_show_youtube)).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://www.youtube.com/"));
        hub.findPreference(activity.getString(R.string.preference_key_write_review)).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening the store page also records in the store that a review was written.
        assertTrue(PreferenceStore.getBoolean(PreferenceKey.IS_WROTE_REVIEW));

        hub.findPreference(activity.getString(R.string.preference_key_open_source_licenses)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The licences open as a dialog that is showing, with no new activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Preference version = hub.findPreference(activity.getString(R.string.preference_key_build_version));
        // Nine quick clicks start nothing; the tenth starts a chooser whose EXTRA_INTENT is the
        // report mail.
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        version.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail body carries the device report, including its settings section.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nSETTINGS:\n"));
    }

    /** Restore purchases, manage subscription and about monetization against the billing stand-in: the user stays free. */
    @Test
    public void purchaseEntriesLeaveTheUserFree() {
        PreferenceActivity activity = openSettings();
        PreferenceFragment hub = (PreferenceFragment) shown(activity);
        // Restoring purchases leaves the user free, so the upgrade entry stays visible.
        hub.findPreference(activity.getString(R.string.preference_key_restore_purchases)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdFeature.INSTANCE.isPremium());
        assertTrue(hub.findPreference(activity.getString(R.string.preference_key_upgrade_pro)).isVisible());

        hub.findPreference(activity.getString(R.string.preference_key_manage_subscription)).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals(activity.getString(R.string.subscription_url), manage.getDataString());

        hub.findPreference(activity.getString(R.string.preference_key_about_monetization)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // About-monetization is shown as a dialog fragment in the hub's child fragment manager,
        // under this tag.
        assertNotNull(hub.getChildFragmentManager().findFragmentByTag("AboutMonetizationDialog"));
    }

    /** Settings exported to a JSON document come back from it on import. */
    @Test
    public void exportedSettingsComeBackOnImport() throws Exception {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat imexport = open(settings, R.string.preference_key_imexport_settings);
        // The value is set before the export so the file must contain it as "editorTextSize":"26".
        PreferenceStore.put(PreferenceKey.EDITOR_TEXT_SIZE, "26");
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings.json");
        imexport.findPreference(settings.getString(R.string.preference_key_export_settings)).performClick();
        Intent create = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(settings).receiveResult(create, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        assertTrue(new String(java.nio.file.Files.readAllBytes(document.toPath()), "UTF-8").contains("\"editorTextSize\":\"26\""));
        // A failed write would show the failed-to-save toast, so its absence confirms the export.
        assertFalse(ShadowToast.showedToast(settings.getString(R.string.toast_failed_to_save_file)));

        // The value is changed to 18 before importing, so reading 26 afterwards proves it came
        // from the file.
        PreferenceStore.put(PreferenceKey.EDITOR_TEXT_SIZE, "18");
        imexport.findPreference(settings.getString(R.string.preference_key_import_settings)).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        // Import picks the file with GET_CONTENT, while export creates one with CREATE_DOCUMENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(settings).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("26", PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
    }

    /** A bug report goes out with the device report, a feature request with its message, each as an e-mail. */
    @Test
    public void bugReportAndFeatureRequestAreSentAsEmails() {
        PreferenceActivity settings = openSettings();
        shown(settings).findPreference(settings.getString(R.string.preference_key_send_feedback)).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        ((TextView) feedback.findViewById(R.id.spinner_feedback_type)).setText(FeedbackType.BUG_REPORT.toString());
        // After the type changes, the idle lets the bug-report form replace the previous one
        // before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.edit_steps)).setText("Type 1+");
        ((EditText) feedback.findViewById(R.id.edit_expected)).setText("1");
        feedback.findViewById(R.id.fab_send_action).performClick();
        assertNotNull(((TextInputLayout) feedback.findViewById(R.id.text_input_actual)).getError());
        // With steps and expected filled in but actual empty, sending puts an error on actual and
        // starts no activity.
        assertEquals(null, shadowOf(feedback).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.edit_actual)).setText("Error");
        feedback.findViewById(R.id.fab_send_action).performClick();
        Intent bug = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, bug.getAction());
        assertEquals("[CalcNote] Bug Report", bug.getStringExtra(Intent.EXTRA_SUBJECT));
        // A bug report's body adds a Debug Info section with the device report, including the SDK
        // line.
        assertTrue(bug.getStringExtra(Intent.EXTRA_TEXT).contains("### Debug Info\n"));
        assertTrue(bug.getStringExtra(Intent.EXTRA_TEXT).contains("VERSION.SDK_INT=35\n"));

        ((TextView) feedback.findViewById(R.id.spinner_feedback_type)).setText(FeedbackType.FEATURE_REQUEST.toString());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.edit_feedback_message)).setText("Dark keypad");
        feedback.findViewById(R.id.fab_send_action).performClick();
        Intent request = shadowOf(feedback).getNextStartedActivity();
        assertEquals("[CalcNote] Feature Request", request.getStringExtra(Intent.EXTRA_SUBJECT));
        // A feature request, like a question, sends only the typed message as the body.
        assertEquals("Dark keypad", request.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Picks entry {@code index} of the list dialog that a tap on the entry opens. */
    private static void pick(PreferenceFragmentCompat screen, int keyId, int index) {
        screen.findPreference(screen.getString(keyId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is taken from the latest appcompat dialog, so the click must have opened one.
        // Position and id are both passed as index.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text size picked on the editor screen is the main screen's editor text size. */
    @Test
    public void editorTextSizeShowsOnTheMainScreen() {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat editor = open(settings, R.string.preference_key_editor_settings);
        // Entry 6 of the text-size list stores "24".
        pick(editor, R.string.preference_key_editor_text_size, 6);
        assertEquals("24", PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        TextView formulas = main.findViewById(R.id.edit_formulas);
        // The editor's size is in pixels: 24 sp times scaledDensity, checked to within 0.01.
        assertEquals(24 * main.getResources().getDisplayMetrics().scaledDensity, formulas.getTextSize(), 0.01f);
    }

    /** Keypad screen: a manual height is offered once auto height is off, and is the main screen's keypad height; a key sound is stored. */
    @Test
    public void keypadHeightAndSoundTakeEffect() {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat keypad = open(settings, R.string.preference_key_keyboard_settings);
        Preference manual = keypad.findPreference(settings.getString(R.string.preference_key_keyboard_height_manual));
        // The manual height is disabled while auto height is on. One click on auto turns it off,
        // which enables manual and stores false.
        assertFalse(manual.isEnabled());
        keypad.findPreference(settings.getString(R.string.preference_key_keyboard_height_auto)).performClick();
        assertTrue(manual.isEnabled());
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO));

        pick(keypad, R.string.preference_key_keypad_sound, 2);
        // Entry 2 of the sound list is stored as the KeypadSound constant SOUND2.
        assertEquals(com.aldelio.notecal.model.KeypadSound.SOUND2, PreferenceStore.getValue(PreferenceKey.KEYPAD_SOUND));

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Point screen = unnamed.DisplayUtils2.getDisplaySize(main.getWindowManager().getDefaultDisplay());
        // The main screen's keypad height is the stored manual percentage of the display's longer
        // side, cut to an int. For example, 40 on an 800×480 display gives 320 px.
        assertEquals((int) (PreferenceStore.getInt(PreferenceKey.KEYBOARD_HEIGHT_MANUAL) / 100.0F * Math.max(screen.x, screen.y)), main.keypadHeightPx);
        assertNotNull(main.keySoundPlayer);
    }

    /** The subtotal keyword is refused when it starts with a digit, stored when valid, and then sums the lines above it on the main screen. */
    @Test
    public void subtotalKeywordIsValidatedAndUsedByTheMainScreen() throws Exception {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat computation = open(settings, R.string.preference_key_computation_settings);
        computation.findPreference(settings.getString(R.string.preference_key_computation_subtotal_keyword)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText keyword = dialog.findViewById(android.R.id.edit);
        // A keyword starting with a digit is refused: the dialog stays open and the store keeps
        // "subtotal".
        keyword.setText("1st");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("subtotal", PreferenceStore.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD));
        keyword.setText("part");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("part", PreferenceStore.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD));

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        TextView results = main.findViewById(R.id.text_results);
        ((EditText) main.findViewById(R.id.edit_formulas)).setText("1\n2\npart");
        // The loop polls until the results end in "3" or 60 rounds pass. The third line, "part",
        // then sums the two lines above it, 1 + 2.
        for (int i = 0; i < 60 && !results.getText().toString().trim().endsWith("3"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("3", results.getText().toString().trim().split("\n")[2].trim());
    }

    /** The file sort order picked on the UI screen orders the files in the main screen's side menu. */
    @Test
    public void fileSortOrderOrdersTheSideMenusFiles() {
        CalculationNoteDao notes = new CalculationNoteDao(NotesTestSupport.freshDatabase(RuntimeEnvironment.getApplication()));
        for (String title : new String[] {"Older", "Newer"}) {
            long now = System.currentTimeMillis();
            // Busy-waits until the clock ticks before each insert, so the second note is stored in
            // a later millisecond than the first.
            while (System.currentTimeMillis() == now) {
                // the next note gets a later modification time
            }
            CalculationNote note = new CalculationNote();
            note.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
            note.setTitle(title);
            note.setFormulas("1");
            notes.insertNote(note);
        }
        PreferenceActivity settings = openSettings();
        // Entry 1 of the sort list is MODIFICATION_TIME_ASC, so the older file must come before
        // the newer one in the side menu.
        pick(open(settings, R.string.preference_key_ui_settings), R.string.preference_key_file_sort_condition, 1);
        assertEquals(FileSortCondition.MODIFICATION_TIME_ASC, PreferenceStore.getValue(PreferenceKey.FILE_SORT_CONDITION));

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.findViewById(R.id.recycler_drawer_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 4000);
        java.util.ArrayList<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            shown.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        // The message prints the drawer's rows, and indexOf must find "Older" as well as place it
        // first.
        assertTrue(shown.toString(), shown.indexOf("Older") >= 0 && shown.indexOf("Older") < shown.indexOf("Newer"));
    }

    /** The manage-consent entry opens the consent form again; consenting there unlocks the sections too. */
    @Test
    public void manageConsentEntryReopensTheConsentForm() {
        // The same consent status as in the first consent test, so the hub opens locked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ump_consent_status", 2).commit();
        PreferenceActivity activity = openSettings();
        Preference ui = shown(activity).findPreference(activity.getString(R.string.preference_key_ui_settings));
        Preference manage = shown(activity).findPreference(activity.getString(R.string.preference_key_manage_gdpr_consent));
        assertTrue(manage.isVisible());
        assertFalse(ui.isEnabled());

        manage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ui.isEnabled());
    }

    /** UI screen: keep screen on and plain (not middle-ellipsized) file names show on the main screen. */
    @Test
    public void keepScreenOnAndFileNameEllipsisShowOnTheMainScreen() {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat ui = open(settings, R.string.preference_key_ui_settings);
        // Each click toggles its box once from its current value.
        ui.findPreference(settings.getString(R.string.preference_key_no_screen_timeout)).performClick();
        ui.findPreference(settings.getString(R.string.preference_key_ellipt_filename)).performClick();

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int flags = main.getWindow().getAttributes().flags;
        // The main screen sets FLAG_KEEP_SCREEN_ON on its window when the keep-screen-on setting
        // is on.
        assertTrue((flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's title view has no id to look it up by, so the last TextView child is
            // taken.
            if (toolbar.getChildAt(i) instanceof TextView) title = (TextView) toolbar.getChildAt(i);
        }
        // With the other filename setting, the title uses MARQUEE rather than middle ellipsizing.
        assertEquals(android.text.TextUtils.TruncateAt.MARQUEE, title.getEllipsize());
    }

    /** Calculation screen: format, accuracy, rounding, angle, tax, summarizer, alignment, checkbox behaviour and date format picked there show on the main screen. */
    @Test
    public void calculationSettingsShowInTheMainScreensResults() throws Exception {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat computation = open(settings, R.string.preference_key_computation_settings);
        // Each pick stores the list entry at that index. The results asserted below come from the
        // resulting combination.
        pick(computation, R.string.preference_key_computation_format, 4);
        pick(computation, R.string.preference_key_computation_round_behavior, 4);
        pick(computation, R.string.preference_key_computation_angle_mode, 0);
        pick(computation, R.string.preference_key_computation_summarizer, 4);
        pick(computation, R.string.preference_key_computation_result_alignment, 0);
        computation.findPreference(settings.getString(R.string.preference_key_computation_accuracy)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The accuracy dialog's first NumberPicker is set to 3, which shows up as three decimals
        // in "0,666".
        first(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class).setValue(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        computation.findPreference(settings.getString(R.string.preference_key_tax_rate)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("10");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        computation.findPreference(settings.getString(R.string.preference_key_checkbox_behavior)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.spinner_unchecked_behavior)).setText(settings.getString(R.string.label_checkbox_behavior_skip));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        computation.findPreference(settings.getString(R.string.preference_key_computation_date_format)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 2 of the date format list opens a second dialog for a custom pattern, which is
        // taken from the latest dialog.
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        first(dialog.getWindow().getDecorView(), EditText.class).setText("'Y'yyyy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen opened again shows the custom pattern as the date format's summary
        assertEquals("'Y'yyyy", open(openSettings(), R.string.preference_key_computation_settings)
                .findPreference(settings.getString(R.string.preference_key_computation_date_format)).getSummary().toString());

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        TextView results = main.findViewById(R.id.text_results);
        TextView total = main.findViewById(R.id.text_total);
        ((EditText) main.findViewById(R.id.edit_formulas)).setText("2469/2\nsin(90)\n2/3\n\u2610 5\n\u2611 7");
        // Results come off the main looper. The loop waits until five result lines exist, one for
        // each input line.
        for (int i = 0; i < 60 && results.getText().toString().split("\n").length < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        String[] lines = results.getText().toString().split("\n");
        // 2469/2 is 1234.5, shown with "." grouping and "," as the decimal point.
        assertEquals(results.getText().toString(), "1.234,5", lines[0].trim());
        assertEquals("1", lines[1].trim());
        assertEquals("0,666", lines[2].trim());
        // The unchecked "☐ 5" line gives an empty result, while the checked "☑ 7" line gives 7.
        assertEquals("", lines[3].trim());
        assertEquals("7", lines[4].trim());
        assertEquals("1.367", total.getText().toString().trim());
        // Left alignment shows in the horizontal part of the results view's gravity.
        assertEquals(android.view.Gravity.LEFT, results.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);

        com.aldelio.notecal.model.UserDefinedAction now = new com.aldelio.notecal.model.UserDefinedAction();
        now.setValue("{NOW}");
        main.handleButtonInput(new com.aldelio.notecal.model.UserDefinedActionButtonAction(now));
        // The {NOW} action inserts the date in the pattern 'Y'yyyy: a literal Y followed by the
        // current year.
        String year = "Y" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertTrue(((EditText) main.findViewById(R.id.edit_formulas)).getText().toString().contains(year));
    }

    /**
     * A depth-first, pre-order search that returns the view itself if it matches, else the first
     * match among its descendants, else null.
     */
    private static <T extends android.view.View> T first(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Editor and keypad screens: font, line spacing, ruled lines, caret row, input method, key font and vibration reach the main screen. */
    @Test
    public void editorAndKeypadSettingsShowOnTheMainScreen() {
        PreferenceActivity settings = openSettings();
        PreferenceFragmentCompat editor = open(settings, R.string.preference_key_editor_settings);
        pick(editor, R.string.preference_key_editor_font_type, 9);
        pick(editor, R.string.preference_key_editor_line_spacing, 3);
        pick(editor, R.string.preference_key_editor_caret_row_highlighting, 0);
        editor.findPreference(settings.getString(R.string.preference_key_editor_show_ruled_line)).performClick();
        // Going back returns to the hub so the keypad entry can be opened from there.
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat keypad = open(settings, R.string.preference_key_keyboard_settings);
        pick(keypad, R.string.preference_key_keyboard_input_method, 0);
        pick(keypad, R.string.preference_key_button_font_type, 3);
        keypad.findPreference(settings.getString(R.string.preference_key_vibrate_on_touch)).performClick();

        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.aldelio.notecal.ui.view.CalculatorEditText formulas = main.findViewById(R.id.edit_formulas);
        assertEquals(com.aldelio.notecal.model.FontType.MONOSPACE.getTypeface(), formulas.getTypeface());
        // Line spacing extra is compared as 2 dp converted to pixels.
        assertEquals(2.0f * main.getResources().getDisplayMetrics().density, formulas.getLineSpacingExtra(), 0.01f);
        // The ruled-line box was clicked once from its default, and the main editor has ruled
        // lines off.
        assertFalse(formulas.showRuledLine);
        assertFalse(formulas.highlightCaretRow);
        // The first keypad page's fragment view holds the SwipeableKeypadView and the PadButtons
        // whose settings are checked.
        android.view.View page = main.keypadPagerAdapter.fragments[0].getView();
        assertEquals(com.aldelio.notecal.model.InputMethod.LONG_TAP, first(page, com.aldelio.notecal.ui.view.SwipeableKeypadView.class).inputMethod);
        assertEquals(com.aldelio.notecal.model.FontType.SERIF.getTypeface(), first(page, com.aldelio.notecal.ui.view.PadButton.class).getTypeface());
        main.performInputFeedback();
        // performInputFeedback vibrates only when vibrate-on-touch is on, so the shadow Vibrator
        // reports vibrating.
        assertTrue(shadowOf((android.os.Vibrator) main.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
