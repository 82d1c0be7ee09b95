/*
 * Starts the app from a launcher intent on SplashActivity, takes the activity intent it records,
 * and builds CalcNoteActivity from that intent. The first test types two lines into the main
 * screen and polls until their results and the total appear. The second test first marks the user
 * as paid and grants overlay permission. It then drives the main screen, opens the settings
 * activity that the main screen started, and goes from the preference hub to the floating widget
 * page. Its switch must start FloatingService. A finally block puts AdFeature's premium flag and
 * purchase state back.
 */
package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import unnamed.AdFeature;
import unnamed.PreferenceKey;

/**
 * The app's start: the launcher (SplashActivity, free and unconsented user) goes on to the main
 * screen, where typed lines get their results and the total; a paid user keeps the main screen
 * and reaches the floating calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheEditorWhereTypedLinesAreCalculated() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // getNextStartedActivity returns the intent that was passed to startActivity, not a
        // running activity, and returns null if nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        assertEquals(CalcNoteActivity.class.getName(), next.getComponent().getClassName());

        // Try-with-resources closes the controller when the block ends, even if an assertion
        // fails.
        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class, next).setup()) {
            Activity activity = controller.get();
            EditText editor = activity.findViewById(R.id.edit_formulas);
            TextView results = activity.findViewById(R.id.text_results);
            TextView total = activity.findViewById(R.id.text_total);
            // Expected values: "1+2" gives 3, "3*4" gives 12, and the total is 3 + 12 = 15.
            editor.setText("1+2\n3*4");
            // Up to 60 rounds, each advancing the main looper by 100 ms and pausing 20 ms of real
            // time. The loop stops early once both the results and the total show their values.
            for (int i = 0; i < 60 && !(results.getText().toString().contains("12") && total.getText().toString().contains("15")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // A limit of -1 keeps trailing empty strings, so each index still matches an editor
            // line.
            String[] lines = results.getText().toString().split("\n", -1);
            assertEquals("3", lines[0].trim());
            assertEquals("12", lines[1].trim());
            assertEquals("15", total.getText().toString().trim());
        }
    }

    /**
     * After a purchase (reported by test code; billing's stand-in never does) the free edition's
     * main screen stays open on a key, a setting change and a side-menu tap, and the hub shows the
     * floating widget entry, whose switch starts the floating calculator.
     */
    @Test
    public void aPaidUserKeepsTheMainScreenAndReachesTheFloatingCalculator() throws Exception {
        // Reporting PURCHASED to AdFeature is what makes this user paid.
        AdFeature.INSTANCE.onPaywallResult(PaywallResult.PURCHASED);
        // Granting overlays lets checks through Settings.canDrawOverlays pass, so the floating
        // calculator can start.
        ShadowSettings.setCanDrawOverlays(true);
        // The private premium field is opened by reflection only so that the finally block can
        // clear it.
        Field premium = AdFeature.class.getDeclaredField("premium");
        premium.setAccessible(true);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
            main.onFlagChanged(PreferenceKey.EDITOR_AUTO_FORMAT, false);
            RecyclerView menu = main.findViewById(R.id.recycler_drawer_menu);
            // Measuring and laying out with a 4000 px height gives the RecyclerView real child
            // rows; without it, getChildCount would be zero and no row could be clicked.
            menu.measure(0, 0);
            menu.layout(0, 0, 600, 4000);
            // Clicks every row whose text equals the help action's label; the cast assumes each
            // row is a TextView.
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (main.getString(R.string.action_show_help).contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                    menu.getChildAt(i).performClick();
                }
            }
            assertFalse(main.isFinishing());

            // The settings activity is built from the last intent the main screen started.
            PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            // The hub is the fragment in fragment_container; after the entry click that container
            // holds the widget page, so the fragment is fetched again below.
            PreferenceFragmentCompat hub = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            Preference entry = hub.findPreference(settings.getString(R.string.preference_key_floating_widget));
            assertTrue(entry.isVisible());
            entry.performClick();
            ShadowLooper.idleMainLooper();
            PreferenceFragmentCompat widget = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            widget.findPreference(settings.getString(R.string.preference_key_use_floating_widget)).performClick();
            // The looper is advanced 600 ms so that a delayed service start still gets recorded.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(FloatingService.class.getName(), start.getComponent().getClassName());
        } finally {
            // Resets the premium flag and purchaseInfo.state so the paid setup does not carry
            // over.
            premium.setBoolean(AdFeature.INSTANCE, false);
            AdFeature.purchaseInfo.state = 2;
        }
    }
}
