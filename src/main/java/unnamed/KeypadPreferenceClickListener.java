package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.fragment.PreferenceKeypadFragment;

/**
 * Keypad settings entry customize_keypad: opens the list of keypad layouts, named as the manifest
 * declares it.
 */
public final class KeypadPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int index;
    public final PreferenceKeypadFragment fragment;

    public KeypadPreferenceClickListener(PreferenceKeypadFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent().setClassName(fragment.requireContext(), "com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity"));
        return true;
    }
}
