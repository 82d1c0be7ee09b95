package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceExtensionFragment;

// The default (the template list) of PreferenceNavigationListener,
// moved here unchanged and kept out of the build until their screens compile.
final class PreferenceNavigationListenerOther implements Preference.OnPreferenceClickListener {
    public final int index;
    public final PreferenceExtensionFragment fragment;

    public PreferenceNavigationListenerOther(PreferenceExtensionFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        switch (this.index) {
            default:
                fragment.startActivity(new Intent(fragment.getContext(), UserDefinedTemplateListPreferenceActivity.class));
                return true;
        }
    }
}
