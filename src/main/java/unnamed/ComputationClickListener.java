/*
 * Routes a click on a computation settings entry by the index fixed at construction. Indexes 0 and
 * 1 start an activity named by a class string in the fragment's context, and any other index shows
 * the checkbox behaviour dialog in the fragment's child fragment manager. Every branch returns
 * true, so the click is always reported as handled.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.fragment.SelectCheckboxBehaviorDialog;

/**
 * Computation settings entries: 0 results-dialog items, 1 grammar symbols, any other index the
 * checkbox behaviour dialog. The screens are named as the manifest declares them.
 */
public final class ComputationClickListener implements Preference.OnPreferenceClickListener {
    public final int index;
    public final PreferenceComputationFragment fragment;

    public ComputationClickListener(PreferenceComputationFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (index) {
            case 0:
                // The activity is named by a string, so a class name that is not declared makes
                // startActivity throw only when the entry is clicked.
                fragment.startActivity(new Intent().setClassName(fragment.requireContext(), "com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity"));
                return true;
            case 1:
                fragment.startActivity(new Intent().setClassName(fragment.requireContext(), "com.aldelio.notecal.ui.activity.GrammarPreferenceActivity"));
                return true;
            default:
                new SelectCheckboxBehaviorDialog().show(fragment.getChildFragmentManager(), "SelectCheckboxBehaviorDialog");
                return true;
        }
    }
}
