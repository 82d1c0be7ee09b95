/*
 * Drives the floating calculator end to end under Robolectric: the settings switch and overlay
 * permission, FloatingService's overlay windows, the calculator view's editing, its saved layout,
 * and its note actions. Before each test the user is made premium by reflection on AdFeature's
 * premium field, overlays are permitted, and RxJava's io scheduler is replaced by a trampoline.
 * The @After undoes the premium flag and the scheduler handler. Overlay presence is read from the
 * shadow WindowManager's view list. Services are started by hand from the intents the app issues.
 * Settings are written through PreferenceStore before a service is started.
 */
package com.aldelio.notecal.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.notes.NotesTestSupport;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.FloatingWidgetLauncherActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AdFeature;
import unnamed.CalculationNoteDao;
import unnamed.NoteDatabaseHelper;
import unnamed.NoteSummary;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * The floating calculator (a pro feature: the test alone makes the user premium): turned on from
 * its settings screen and off again, calculating in the overlay, and its note actions.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingCalculatorTest {

    /**
     * Shared by every helper for system services and for reading the services and activities the
     * app started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void premiumUserWithOverlayPermission() throws Exception {
        setPremium(true);
        // The settings test turns this off again so that it can go through the permission prompt.
        ShadowSettings.setCanDrawOverlays(true);
        // Schedulers.trampoline() runs work subscribed on the io scheduler synchronously on the
        // calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() throws Exception {
        setPremium(false);
        // Removing the handler gives later test classes the real io scheduler back.
        RxJavaPlugins.reset();
    }

    private static void setPremium(boolean premium) throws Exception {
        Field field = AdFeature.class.getDeclaredField("premium");
        field.setAccessible(true);
        field.setBoolean(AdFeature.INSTANCE, premium);
    }

    /**
     * Lists the windows currently added through the application's WindowManager; the service's
     * overlays appear here when added and leave when removed.
     */
    private List<View> overlayViews() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Advances the main looper's clock by the given time and runs every post that falls due,
     * including delayed ones.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Opens the widget settings as a user does: the main screen's menu, the settings hub, its entry. */
    private static PreferenceFragmentCompat openWidgetSettings() {
        // The help menu action is what starts PreferenceActivity here; its intent is taken as the
        // next started activity.
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        main.handleMenuAction(R.id.action_show_help);
        Intent open = shadowOf(main).getNextStartedActivity();
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, open).setup().get();
        // Lets the hub fragment's transaction commit before the container is queried.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hub = settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((PreferenceFragmentCompat) hub).findPreference(settings.getString(R.string.preference_key_floating_widget)).performClick();
        // The click puts the widget fragment into the same container, so the container is read
        // again only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private FloatingService startService(Intent intent) {
        // Creates the service and delivers one start command with flags 0 and startId 1; the
        // service is not destroyed, so its windows stay on the shadow WindowManager.
        ServiceController<FloatingService> controller = Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private FloatingService startedCalculator() {
        // With the switch on and the notification method chosen, a plain start shows the
        // calculator window at once, as the assertion below checks.
        PreferenceStore.setBoolean(PreferenceKey.USE_FLOATING_WIDGET, true);
        PreferenceStore.put(PreferenceKey.FLOATING_ACTIVATION_METHOD, "NOTIFICATION");
        FloatingService service = startService(new Intent(app, FloatingService.class));
        assertTrue(overlayViews().contains(service.calculatorView));
        return service;
    }

    private static void waitForResults(TextView results, String expected) throws InterruptedException {
        // Up to 60 rounds, each advancing the looper 100 ms and sleeping 20 ms for other threads,
        // stopping early once the text appears; it does not fail by itself, so the caller's
        // assertions report a timeout.
        for (int i = 0; i < 60 && !results.getText().toString().contains(expected); i++) {
            idle(100);
            Thread.sleep(20);
        }
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Down, move and up are 50 ms apart; equal start and end points make a tap, and otherwise
        // the offset is what the drag assertions measure, e.g. (100,100) to (130,150) moves by 30
        // and 50.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(up);
    }

    /**
     * The switch asks for the overlay permission first, then starts the floating button
     * with its notification; the notification and shortcut methods; off through the
     * notification's close action and through the trash target; BOOT_COMPLETED brings the
     * notification back.
     */
    @Test
    public void settingsTurnTheWidgetOnInEachMethodAndOffAgain() {
        // With no permission, the switch must send the user to the system permission screen
        // instead of starting the service.
        ShadowSettings.setCanDrawOverlays(false);
        PreferenceFragmentCompat widget = openWidgetSettings();
        assertTrue(widget instanceof PreferenceWidgetFragment);
        Activity settings = widget.requireActivity();
        CheckBoxPreference use = widget.findPreference(settings.getString(R.string.preference_key_use_floating_widget));
        use.performClick();
        // The permission screen is started for a result; its intent is kept so the result can be
        // delivered back below.
        Intent ask = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // Nothing is started until the permission is granted.
        assertNull(shadowOf(app).getNextStartedService());

        // the permission is granted on the system screen: the widget starts as a floating button
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, null);
        idle(600);
        // Robolectric only records a started service, so the service is built by hand from the
        // recorded intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), start.getComponent().getClassName());
        FloatingService service = startService(start);
        assertTrue(overlayViews().contains(service.floatingButtonView));
        assertFalse(overlayViews().contains(service.calculatorView));
        // The floating-button method runs the service in the foreground with a notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // a tap on the button swaps it for the calculator
        drag(service.floatingButtonView, 10, 10, 10, 10);
        assertTrue(overlayViews().contains(service.calculatorView));
        assertFalse(overlayViews().contains(service.floatingButtonView));

        // the notification method posts the notification
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Preference method = widget.findPreference(settings.getString(R.string.preference_key_floating_activation_method));
        // callChangeListener only runs the change handling and stores nothing, so the value is
        // written to the store explicitly on the next line.
        method.callChangeListener("NOTIFICATION");
        PreferenceStore.put(PreferenceKey.FLOATING_ACTIVATION_METHOD, "NOTIFICATION");
        idle(10);
        // The notification is looked up under the id R.string.app_name.
        assertNotNull(shadowOf(notifications).getNotification(R.string.app_name));

        // its close action turns the widget off
        Robolectric.buildActivity(ServiceStopperActivity.class).setup();
        // Creating ServiceStopperActivity has the effect of the close action: the notification is
        // cancelled and the switch is stored off.
        assertNull(shadowOf(notifications).getNotification(R.string.app_name));
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET));

        // BOOT_COMPLETED brings the notification of a widget that is on back
        PreferenceStore.setBoolean(PreferenceKey.USE_FLOATING_WIDGET, true);
        // The receiver is called directly with the boot intent; with the switch on, the
        // notification is posted again.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(notifications).getNotification(R.string.app_name));

        // the shortcut method pins a launcher shortcut whose activity starts the calculator
        PreferenceStore.put(PreferenceKey.FLOATING_ACTIVATION_METHOD, "SHORTCUT");
        idle(10);
        List<android.content.pm.ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Only the first pinned shortcut is checked, and its id must be CalcNoteFloatingWidget.
        assertEquals("CalcNoteFloatingWidget", pinned.get(0).getId());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(FloatingWidgetLauncherActivity.class.getName(), shortcut.getComponent().getClassName());
        // Launching the shortcut's activity must start FloatingService, which is read back as the
        // next started service.
        Robolectric.buildActivity(FloatingWidgetLauncherActivity.class, shortcut).setup();
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the floating button dragged onto the trash target turns the widget off
        PreferenceStore.put(PreferenceKey.FLOATING_ACTIVATION_METHOD, "FLOATING_BUTTON");
        // Under FLOATING_BUTTON a start shows the button, whose trash target is used below.
        FloatingService buttonService = startService(new Intent(app, FloatingService.class));
        FloatingButtonView button = buttonService.floatingButtonView;
        // Vertical drop point for the trash target, half the screen height minus 64 dp: for
        // example, 800 px tall at density 2 gives 400 - 128 = 272 px.
        float trashCentre = button.displayMetrics.heightPixels / 2f - 64 * button.displayMetrics.density;
        drag(button, 0, 0, 0, trashCentre);
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET));
        // Dropping on the trash stores the switch off and the service stops itself.
        assertTrue(shadowOf(buttonService).isStoppedBySelf());
        assertFalse(overlayViews().contains(button.trashView));
        // a trash target left on the screen goes at a tap
        button.windowManager.addView(button.trashView, button.trashView.layoutParams);
        // A tap on a trash window still on screen removes it.
        button.trashView.performClick();
        assertFalse(overlayViews().contains(button.trashView));
    }

    /** The floating calculator is a pro feature: a free user's switch opens the paywall (unpaid) and stays off. */
    @Test
    public void freeUsersSwitchStaysOff() throws Exception {
        // Overrides the @Before so this test runs as a non-premium user.
        setPremium(false);
        PreferenceFragmentCompat widget = openWidgetSettings();
        CheckBoxPreference use = widget.findPreference(widget.getString(R.string.preference_key_use_floating_widget));
        use.performClick();
        // Gives anything the click posted time to run before checking that nothing was turned on.
        idle(600);
        assertFalse(use.isChecked());
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET));
        assertNull(shadowOf(app).getNextStartedService());
        // The static entry point is checked as well: it must not start the service for this user
        // either.
        FloatingService.startIfPermitted(widget.requireActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * The overlay calculates with the main screen's engine; dragged and resized, it keeps
     * its place, size and transparency when it is closed and shown again.
     */
    @Test
    public void overlayCalculatesAndKeepsItsPlaceSizeAndTransparency() throws Exception {
        // Alpha is stored as a percentage, so 60 becomes a window alpha of 0.6.
        PreferenceStore.setInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL, 60);
        // Saved layout as JSON with x, y, width and height, which the window starts from.
        PreferenceStore.put(PreferenceKey.FLOATING_WIDGET_LOCATION, "{\"x\":10,\"y\":20,\"width\":260,\"height\":320}");
        FloatingService service = startedCalculator();
        FloatingCalculatorView view = service.calculatorView;
        assertEquals(0.6f, view.layoutParams.alpha, 0.001f);
        // the settings screen's opacity reaches the shown window
        PreferenceStore.setInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL, 40);
        // A new stored alpha reaches the shown window's params without the service being
        // restarted.
        assertEquals(0.4f, view.layoutParams.alpha, 0.001f);
        PreferenceStore.setInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL, 60);

        // a touch on the editor makes the window focusable for the keyboard; a touch outside gives it back
        long t = SystemClock.uptimeMillis();
        view.editFormulas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // ACTION_DOWN on the editor clears FLAG_NOT_FOCUSABLE so the soft keyboard can reach it.
        assertEquals(0, view.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 5, 5, 0));
        // ACTION_OUTSIDE on the calculator view sets the flag again.
        assertTrue((view.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);

        // Two formula lines give one result per line, 3 and 12, and a total of 15.
        view.editFormulas.setText("1+2\n3*4");
        waitForResults(view.textResults, "12");
        // A limit of -1 keeps trailing empty strings, so result lines stay aligned with formula
        // lines.
        String[] lines = view.textResults.getText().toString().split("\n", -1);
        assertEquals("3", lines[0].trim());
        assertEquals("12", lines[1].trim());
        assertTrue(view.textTotal.getText().toString().contains("15"));

        // Starting values match the saved JSON above.
        int x = 10, y = 20, width = 260, height = 320;
        // The header drag moves the window by (30, 50), and the resize handle drag grows it by
        // (40, 60).
        drag(view.layoutHeader, 100, 100, 130, 150);
        drag(view.imageResize, 100, 100, 140, 160);
        assertEquals(x + 30, view.layoutParams.x);
        assertEquals(y + 50, view.layoutParams.y);
        assertEquals(width + 40, view.layoutParams.width);
        assertEquals(height + 60, view.layoutParams.height);

        // Closing removes the window; the next start must read back position, size, alpha and
        // formulas.
        view.imageClose.performClick();
        assertFalse(overlayViews().contains(view));
        FloatingService again = startService(new Intent(app, FloatingService.class));
        FloatingCalculatorView shown = again.calculatorView;
        assertEquals(x + 30, shown.layoutParams.x);
        assertEquals(y + 50, shown.layoutParams.y);
        assertEquals(width + 40, shown.layoutParams.width);
        assertEquals(height + 60, shown.layoutParams.height);
        assertEquals(0.6f, shown.layoutParams.alpha, 0.001f);
        assertEquals("1+2\n3*4", shown.editFormulas.getText().toString());
    }

    /**
     * Save asks for a name and stores the note; the list opens a saved note; new note and
     * clear empty the editor; the app button opens the main screen.
     */
    @Test
    public void overlaySavesOpensClearsAndJumpsToTheApp() {
        // Resets the notes database before the note is saved.
        NotesTestSupport.freshDatabase(app);
        FloatingService service = startedCalculator();
        FloatingCalculatorView view = service.calculatorView;
        view.editFormulas.setText("5*5");
        // Saving with text opens a second overlay window that asks for a name.
        view.imageSave.performClick();
        View input = view.secondaryView;
        assertTrue(overlayViews().contains(input));
        ((EditText) input.findViewById(R.id.edit_filename)).setText("Squares");
        input.findViewById(R.id.button_save).performClick();
        // Lets the save and its toast finish; afterwards the calculator window is shown again.
        idle(10);
        assertTrue(overlayViews().contains(view));
        assertEquals(app.getString(R.string.toast_file_is_saved), ShadowToast.getTextOfLatestToast());
        // Reads the note back by the id held in editingNote to check its title, its formulas and
        // that it is not a draft.
        CalculationNote saved = new CalculationNoteDao(NoteDatabaseHelper.getInstance(app)).getNoteById(view.editingNote.getId());
        assertEquals("Squares", saved.getTitle());
        assertEquals("5*5", saved.getFormulas());
        assertFalse(saved.isDraft());

        // new note: the editor empties and the saved note is no longer the one edited
        view.imageAdd.performClick();
        idle(10);
        assertEquals("", view.editFormulas.getText().toString());
        // After a new note, no note is being edited.
        assertNull(view.editingNote);

        // the list shows the saved note, and choosing it loads it
        view.imageOpen.performClick();
        idle(10);
        // The list lives in the popup window's view.
        ListView list = view.popupView.findViewById(R.id.list_files);
        int row = 0;
        // Finds the saved note's row by id, since other notes may be listed before it.
        while (!saved.getId().equals(((NoteSummary) list.getAdapter().getItem(row)).id)) {
            row++;
        }
        assertEquals("Squares", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text_row_text)).getText().toString());
        // Clicking the row loads that note into the editor.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle(10);
        assertEquals("5*5", view.editFormulas.getText().toString());
        assertEquals("Squares", view.editingNote.getTitle());
        // the note already open is not loaded again
        view.imageOpen.performClick();
        idle(10);
        list = view.popupView.findViewById(R.id.list_files);
        // Choosing the note already being edited only shows the "is editing" toast and keeps the
        // calculator shown.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals(app.getString(R.string.toast_file_is_editing), ShadowToast.getTextOfLatestToast());
        assertTrue(overlayViews().contains(view));

        view.imageClear.performClick();
        assertEquals("", view.editFormulas.getText().toString());
        // Saving an empty editor gives the empty-file toast instead of the name window.
        view.imageSave.performClick();
        assertEquals(app.getString(R.string.toast_file_is_empty), ShadowToast.getTextOfLatestToast());

        view.editFormulas.setText("7+1");
        // The app button opens the main screen and closes the overlay, and the current formulas go
        // to the main screen's SharedPreferences file (named after the activity class) under the
        // key "formulas".
        view.imageApp.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(CalcNoteActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(overlayViews().contains(view));
        assertEquals("7+1", app.getSharedPreferences(CalcNoteActivity.class.getName(), Context.MODE_PRIVATE).getString("formulas", null));
    }
}
