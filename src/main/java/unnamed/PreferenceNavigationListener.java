/*
 * Click handler for preferences that opens one of five list activities for user-defined items. The
 * index given at construction picks the activity, and every click is reported as handled by
 * returning true.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceExtensionFragment;

public final class PreferenceNavigationListener implements Preference.OnPreferenceClickListener {
    public final int index;
    public final PreferenceExtensionFragment fragment;

    /**
     * One class serves several preferences; each instance differs only by index.
     */
    public PreferenceNavigationListener(PreferenceExtensionFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        // Index 0 opens constants, 1 functions, 2 actions and 3 lists. Any other value, negatives
        // included, opens templates.
        switch (this.index) {
            case 0:
                // Each intent is built from the fragment's current context at click time, not at
                // construction.
                fragment.startActivity(new Intent(fragment.getContext(), UserDefinedConstantListPreferenceActivity.class));
                return true;
            case 1:
                fragment.startActivity(new Intent(fragment.getContext(), UserDefinedFunctionListPreferenceActivity.class));
                return true;
            case 2:
                fragment.startActivity(new Intent(fragment.getContext(), UserDefinedActionListPreferenceActivity.class));
                return true;
            case 3:
                fragment.startActivity(new Intent(fragment.getContext(), UserDefinedListListPreferenceActivity.class));
                return true;
            default:
                fragment.startActivity(new Intent(fragment.getContext(), UserDefinedTemplateListPreferenceActivity.class));
                return true;
        }
    }
}
