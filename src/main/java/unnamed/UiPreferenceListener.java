package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.fragment.PreferenceUiFragment;

/**
 * UI settings entries: 0 opens the toolbar editor, any other index the side-menu editor. The
 * screens are named as the manifest declares them.
 */
public final class UiPreferenceListener implements Preference.OnPreferenceClickListener {
    public final int index;
    public final PreferenceUiFragment fragment;

    public UiPreferenceListener(PreferenceUiFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String target = index == 0 ? ".ui.activity.ToolbarPreferenceActivity" : ".ui.activity.SideMenuPreferenceActivity";
        fragment.startActivity(new Intent().setClassName(fragment.requireContext(), "com.aldelio.notecal" + target));
        return true;
    }
}
