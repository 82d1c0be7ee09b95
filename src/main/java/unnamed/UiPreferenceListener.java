package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.SideMenuPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceUiFragment;

/**
 * UI settings entries: 0 opens the toolbar editor, any other index the side-menu editor.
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
        Class<?> target = index == 0 ? ToolbarPreferenceActivity.class : SideMenuPreferenceActivity.class;
        fragment.startActivity(new Intent(fragment.getContext(), target));
        return true;
    }
}
