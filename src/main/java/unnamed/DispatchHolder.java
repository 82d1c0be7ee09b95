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
   public void subscribe(CompletableEmitter emitter) {
      CalculationNote note = (CalculationNote)this.target;

      try {
         NoteDatabaseHelper helper;
         CalculationNoteDao dao = new CalculationNoteDao(helper = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
         if (note.getId() == null) {
            dao.insertNote(note);
         } else {
            CalculationNote stored = dao.getNoteById(note.getId());
            dao.updateNote(note);
            try {
               byte[] diff = DiffCodec.compress(DiffCodec.diffFormulas(stored, note));
               // Nothing is written when the diff gives no bytes. An IOException here is only
               // recorded and the save still completes; other exceptions go to onError.
               if (diff != null) {
                  ChangelogDao changelog = new ChangelogDao(helper);
                  changelog.write(note, false, diff);
                  changelog.pruneDiffs(note.getExternalId());
               }
            } catch (IOException e) {
               CompatUtils.recordNonFatal(e);
            }
         }
         emitter.onComplete();
      } catch (Exception e) {
         emitter.onError(e);
      }

   }

   public DispatchHolder(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * target stays null and flag is ignored.
    */
   public DispatchHolder(int kind, boolean flag) {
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
