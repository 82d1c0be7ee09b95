package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.model.KeypadSound;

import java.util.HashMap;

/**
 * Single-choice list dialog that keeps the chosen index itself and owns a SoundPool for the keypad
 * sounds.
 */
public class SoundPreferenceDialog extends ListPreferenceDialogFragmentCompat {
   public int selectedIndex;
   public SoundPool soundPool;
   public boolean playSounds = true;
   public final HashMap soundIds = new HashMap();

   @Override
   public final void onCreate(Bundle var1) {
      super.onCreate(var1);
      // A fresh dialog takes the index of the preference's current value, which is -1 when no
      // entry matches. A recreated one restores the saved index, defaulting to 0.
      if (var1 == null) {
         ListPreference var2 = (ListPreference)this.getPreference();
         this.selectedIndex = var2.findIndexOfValue(var2.getValue());
      } else {
         this.selectedIndex = var1.getInt("SoundPreferenceDialogFragmentCompat.index", 0);
      }

      this.soundPool = DisplayUtils2.create();
   }

   @Override
   public final void onDialogClosed(boolean var1) {
      ListPreference var2 = (ListPreference)this.getPreference();
      if (var1) {
         int var3 = this.selectedIndex;
         // A negative index leaves the value unchanged. The change listener can also veto the new
         // value.
         if (var3 >= 0) {
            String var4 = var2.getEntryValues()[var3].toString();
            if (var2.callChangeListener(var4)) {
               var2.setValue(var4);
            }
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      SoundPool var1 = this.soundPool;
      if (var1 != null) {
         var1.release();
         this.soundPool = null;
      }

   }

   @Override
   public final void onPrepareDialogBuilder(AlertDialog.Builder var1) {
      ListPreference preference = (ListPreference)this.getPreference();
      SoundListAdapter adapter = new SoundListAdapter(this, preference);
      int index = this.selectedIndex;
      DialogClickListener listener = new DialogClickListener(this, 19);
      var1.setSingleChoiceItems(adapter, index, listener);
   }

   @Override
   public final void onResume() {
      super.onResume();
      if (this.soundPool == null) {
         this.soundPool = DisplayUtils2.create();
      }
      HashMap var1 = this.soundIds;
      // Every sound except MUTE is loaded twice. The map keeps both load ids per sound and
      // replaces the earlier pair on each resume.
      KeypadSound[] var8 = KeypadSound.values();
      int var3 = var8.length;

      int var2;
      for(var2 = 0; var2 < var3; ++var2) {
         KeypadSound var4 = var8[var2];
         if (var4 != KeypadSound.MUTE) {
            var1.put(
               var4,
               new int[]{
                  this.soundPool.load(this.getContext(), var4.getSoundResourceID(), 0),
                  this.soundPool.load(this.getContext(), var4.getSoundResourceID(), 0)
               }
            );
         }
      }

   }

   @Override
   public final void onSaveInstanceState(Bundle var1) {
      super.onSaveInstanceState(var1);
      // Same key that onCreate reads, so the selection survives recreation.
      var1.putInt("SoundPreferenceDialogFragmentCompat.index", this.selectedIndex);
   }
}
