/*
 * Builds every row of the key sound list as a new horizontal layout. The platform single-choice
 * text view fills the width, and the sound for the row comes from the preference's entry value at
 * the same position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.ListPreference;

import com.aldelio.notecal.model.KeypadSound;

/**
 * Rows of the key sound list: one single-choice row per sound entry, each but "mute" with a
 * button that plays the sound (ClickHandler 9). Tapping the row itself chooses the sound.
 */
public final class SoundListAdapter extends ArrayAdapter<CharSequence> {
    public final SoundPreferenceDialog dialog;
    public final ListPreference preference;

    public SoundListAdapter(SoundPreferenceDialog dialog, ListPreference preference) {
        super(dialog.requireContext(), android.R.layout.simple_list_item_single_choice, preference.getEntries());
        this.dialog = dialog;
        this.preference = preference;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        // Passing null as convertView makes the superclass create a new text view for each row.
        // Recycled rows are never reused here.
        TextView text = (TextView) super.getView(position, null, row);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The entry value must be the exact name of a KeypadSound constant, or valueOf throws
        // IllegalArgumentException.
        KeypadSound sound = KeypadSound.valueOf(preference.getEntryValues()[position].toString());
        if (sound != KeypadSound.MUTE) {
            ImageButton play = new ImageButton(getContext());
            play.setImageResource(android.R.drawable.ic_media_play);
            // The button must not take focus. If it did, a tap on the row would no longer reach
            // the list and choose the sound.
            play.setFocusable(false);
            // The button is described by the row's entry text, so accessibility services name the
            // sound it plays.
            play.setContentDescription(text.getText());
            play.setOnClickListener(new ClickHandler(9, new SoundItemHolder(dialog), sound));
            row.addView(play);
        }
        return row;
    }
}
