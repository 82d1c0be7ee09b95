package unnamed;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

import java.util.UUID;

import com.aldelio.notecal.CalcNoteApplication;

import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * One class serving many unrelated callbacks. kind picks the branch in shared methods, and
 * target's type depends on kind, so every cast fails if the two don't match. The note save task
 * (kind 15) and the keypad list's new-keypad result stand here; the app roles whose screens are not
 * in the build yet (file history tabs, the file manager's kind 12 list load) stand unchanged in
 * DispatchHolder2, and the SDK roles in DispatchHolderOther, both out of the build.
 */
public final class DispatchHolder implements CompletableOnSubscribe, ActivityResultCallback<ActivityResult> {

   public final int kind;
   public Object target;

   /**
    * A note without an id is inserted. Otherwise the stored copy is read before the update, so the
    * diff compares old and new formulas.
    */
   @Override
   public void subscribe(CompletableEmitter var1) {
      CalculationNote var2 = (CalculationNote)this.target;

      try {
         NoteDatabaseHelper var4;
         CalculationNoteDao var3 = new CalculationNoteDao(var4 = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
         if (var2.getId() == null) {
            var3.insertNote(var2);
         } else {
            CalculationNote var10 = var3.getNoteById(var2.getId());
            var3.updateNote(var2);
            try {
               if (false) {
                  throw (IOException) null;
               }
               byte[] var11 = DiffCodec.compress(DiffCodec.diffFormulas(var10, var2));
               // Nothing is written when the diff gives no bytes. An IOException here is only
               // recorded and the save still completes; other exceptions go to onError.
               if (var11 != null) {
                  ChangelogDao var6 = new ChangelogDao(var4);
                  var6.write(var2, false, var11);
                  var6.pruneDiffs(var2.getExternalId());
               }
            } catch (IOException var7) {
               CompatUtils.recordNonFatal(var7);
            }
         }
         var1.onComplete();
      } catch (Exception var8) {
         var1.onError(var8);
      }

   }

   public DispatchHolder(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * target stays null and var2 is ignored.
    */
   public DispatchHolder(int kind, boolean var2) {
      this.kind = kind;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      switch (this.kind) {
      default: {
         KeypadListPreferenceActivity activity = (KeypadListPreferenceActivity)this.target;
         // Only a successful result adds the definition, under a fresh random id.
         if (result.getResultCode() == Activity.RESULT_OK) {
            ButtonKeypadDefinition definition = (ButtonKeypadDefinition)result.getData().getParcelableExtra(KeypadEditorPreferenceActivity.KEYPAD_DEFINITION_EXTRA);
            definition.setId(UUID.randomUUID().toString());
            KeypadListPreferenceActivity.addDefinition(activity, definition);
            long firstLaunch = LaunchHistory.getFirstLaunchTime(activity);
            // more than three days after the first launch
            if (firstLaunch > 0L && System.currentTimeMillis() - firstLaunch > 259200000L && Preconditions6.randomChance(20000)) {
               ReviewPrompter.show();
            }
         }
         return;
      }
      }
   }

}
