package unnamed;

import androidx.preference.Preference;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;

// One class serving several unrelated callbacks; the behavior is selected by kind. In the build:
// kind 7, a screen's billing helper (the paywall), and kind 5, the locked biometric entry of the
// passcode settings. The other kinds stand unchanged in TaggedDelegateOther, out of the build.
public final class TaggedDelegate implements Preference.OnPreferenceChangeListener {

    /**
     * Selects which interface behavior runs and what type target must hold; a cast to the wrong
     * type for the kind throws ClassCastException.
     */
    public final int kind;

    public Object target;

    /**
     * Kind 5: while the pro feature is locked, switching the biometric entry opens the paywall and
     * the switch stays as it was.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        PreferenceSecurityFragment preferenceSecurityFragment = (PreferenceSecurityFragment) target;
        preferenceSecurityFragment.passcodeHelper.launchPaywall();
        return false;
    }

    public void launchPaywall() {
        try {
            // Only IllegalStateException is recorded as a non-fatal warning; other exceptions
            // propagate.
            PaywallActivityLauncher paywallActivityLauncher = (PaywallActivityLauncher) target;
            paywallActivityLauncher.launch();
        } catch (IllegalStateException e) {
            CompatUtils.recordNonFatal(new WarningException("Failed to launch paywall", e));
        }
    }

    /**
     * Kind 7: asks billing for earlier purchases; one it reports makes the user premium.
     */
    public void restorePurchases() {
        PaywallActivityLauncher paywallActivityLauncher = (PaywallActivityLauncher) target;
        paywallActivityLauncher.restorePurchases();
    }

    public TaggedDelegate(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    public TaggedDelegate(PaywallActivityLauncher launcher, PaywallOptions options) {
        this.kind = 7;
        this.target = launcher;
    }
}
