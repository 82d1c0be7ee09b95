package unnamed;

import androidx.preference.Preference;

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;

public final class PreferenceClickListener3 implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Asks billing for earlier purchases; one it reports makes the user premium. Returning
        // true marks the click as handled.
        new PaywallActivityLauncher(preference.getContext(), new ProStatusCallback(15)).restorePurchases();
        return true;
    }
}
