/*
 * A list preference dialog for keypad sounds. It keeps the chosen index across recreation, owns a
 * SoundPool that is created in onCreate or onResume and released in onPause, and loads sample IDs
 * for each non-mute KeypadSound when resumed. On a positive close, it writes the chosen entry
 * value only if the change listener accepts it.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.model.KeypadSound;

import java.util.HashMap;

public class SoundPreferenceDialog extends ListPreferenceDialogFragmentCompat {
   /**
    * An index into the preference's entry values, or -1 when the stored value matches no entry; it
    * is saved in the bundle across recreation.
    */
   public int selectedIndex;
   public SoundPool soundPool;
   public boolean playSounds = true;
   /**
    * Keyed by KeypadSound, with two sample IDs from the current pool for each non-mute sound.
    */
   public final HashMap soundIds = new HashMap();

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A fresh dialog reads the index from the stored preference value; a restored one reads it
      // from the bundle, defaulting to 0.
      if (savedInstanceState == null) {
         ListPreference preference = (ListPreference)this.getPreference();
         this.selectedIndex = preference.findIndexOfValue(preference.getValue());
      } else {
         this.selectedIndex = savedInstanceState.getInt("SoundPreferenceDialogFragmentCompat.index", 0);
      }

      this.soundPool = DisplayUtils2.create();
   }

   @Override
   public final void onDialogClosed(boolean positiveResult) {
      ListPreference preference = (ListPreference)this.getPreference();
      if (positiveResult) {
         int index = this.selectedIndex;
         // A negative index writes nothing, and the change listener can also veto the write.
         if (index >= 0) {
            String value = preference.getEntryValues()[index].toString();
            if (preference.callChangeListener(value)) {
               preference.setValue(value);
            }
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Releasing and nulling the pool here lets onResume see that it must build a new one.
      SoundPool pool = this.soundPool;
      if (pool != null) {
         pool.release();
         this.soundPool = null;
      }

   }

   @Override
   public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
      ListPreference preference = (ListPreference)this.getPreference();
      SoundListAdapter adapter = new SoundListAdapter(this, preference);
      int index = this.selectedIndex;
      DialogClickListener listener = new DialogClickListener(this, 19);
      // The adapter draws the entries, and the current index is shown checked; a -1 index checks
      // none.
      builder.setSingleChoiceItems(adapter, index, listener);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // onCreate already made a pool, so one is rebuilt here only after onPause released it.
      if (this.soundPool == null) {
         this.soundPool = DisplayUtils2.create();
      }
      HashMap ids = this.soundIds;
      KeypadSound[] sounds = KeypadSound.values();
      int count = sounds.length;

      int i;
      for(i = 0; i < count; ++i) {
         KeypadSound sound = sounds[i];
         if (sound != KeypadSound.MUTE) {
            // Each sound is loaded twice, giving two IDs per entry; each resume replaces the
            // entries with IDs from the current pool.
            ids.put(
               sound,
               new int[]{
                  this.soundPool.load(this.getContext(), sound.getSoundResourceID(), 0),
                  this.soundPool.load(this.getContext(), sound.getSoundResourceID(), 0)
               }
            );
         }
      }

   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The same key that onCreate reads back after recreation.
      outState.putInt("SoundPreferenceDialogFragmentCompat.index", this.selectedIndex);
   }
}
