/*
 * Opens the settings hub the way the main screen's menu action does. It checks that, for a user
 * who hasn't paid, the native-ad preference is visible. It then binds that row's view directly
 * through the preference list's adapter, as the list would when scrolling, and reads the text
 * inside the bound ad view.
 */
package com.aldelio.notecal.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConsentAdManager;

/** A free user's settings hub, opened from the main screen's menu, shows the native-ad row with the ads stand-in's placeholder. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRowTest {

    @Before
    public void freshConsentManager() {
        // The consent manager is a static singleton. Clearing it makes each test start from a new
        // instance, as on first launch.
        ConsentAdManager.instance = null;
    }

    @Test
    public void settingsHubShowsTheNativeAdPlaceholder() {
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        main.handleMenuAction(R.id.action_show_help);
        // handleMenuAction only starts an activity. Robolectric records the intent, and the test
        // builds the settings screen from that same intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class, open).setup().get();
        // Fragment transactions and preference setup are posted, so the main looper is drained
        // before the hub fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat hub = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        Preference adRow = hub.findPreference(activity.getString(R.string.preference_key_native_ad));
        assertTrue(adRow.isVisible());

        // the row's view as the hub's list binds it when the row scrolls into view
        RecyclerView list = hub.getListView();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The preference adapter implements PreferencePositionCallback, which maps the ad row to
        // its adapter position without scrolling the list.
        int position = ((PreferenceGroup.PreferencePositionCallback) adapter).getPreferenceAdapterPosition(adRow);
        // Creating and binding a holder by hand gives the row's view as the list would build it,
        // without laying out the whole RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        FrameLayout frame = (FrameLayout) row.itemView;
        // The bound row is expected to hold a FrameLayout whose first child is a NativeAdView; the
        // ad's first child then carries the "Ad" label.
        NativeAdView ad = (NativeAdView) frame.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
    }
}
