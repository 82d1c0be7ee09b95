package unnamed;

import androidx.preference.Preference;

public final class PreferenceClickListener3 implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // getClass() makes a null instance throw here, before submitting.
        FeatureFlags featureFlags = FeatureFlags.instance;
        featureFlags.getClass();
        FlagStore flagStore = FlagSettings.current;
        // Submits the task with code 15. Returning true marks the click as handled.
        RefillPoint2.getInstance().submit(new BatchViewModel2(featureFlags, 15));
        return true;
    }
}
