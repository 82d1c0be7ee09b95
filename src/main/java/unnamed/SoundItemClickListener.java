package unnamed;

import android.widget.ArrayAdapter;

import androidx.preference.ListPreference;

/**
 * Rows of the key sound list: one single-choice row per sound entry.
 */
public final class SoundItemClickListener extends ArrayAdapter<CharSequence> {
    public final SoundPreferenceDialog dialog;

    public SoundItemClickListener(SoundPreferenceDialog dialog, ListPreference preference) {
        super(dialog.requireContext(), android.R.layout.simple_list_item_single_choice, preference.getEntries());
        this.dialog = dialog;
    }
}
