/*
 * Handles an activity result in a way chosen by the type given at construction, and casts target
 * to whatever object that type needs. For type 8 it writes the fragment's pending backup to a URI
 * the user picked. Any other type takes the result as a new user-defined constant, appends it to
 * the list adapter and saves the whole list. saveNote uses target as an SQLiteOpenHelper instead.
 * Inside one transaction it drops the newest deleted changelog row for the note's external id,
 * inserts the note, and moves the remaining changelog rows to the external id read after
 * insertion.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;

import java.util.List;
import java.util.UUID;

// The type selects which role this instance plays and what the target holds. The app's roles stay
// here (the constant list's result, the file manager's restore of a deleted note: saveNote); the SDK
// roles stand unchanged in AdapterDelegateOther, out of the build, and so do the app roles whose
// screens are not in the build yet (splash timer, preference changes, backup result: the end of
// AdapterDelegateOther).
public final class AdapterDelegate implements ActivityResultCallback<ActivityResult> {
    /**
     * Value 8 selects the backup branch in onActivityResult, and any other value selects the
     * constant-list branch.
     */
    public final int type;
    /**
     * Cast by role: SQLiteOpenHelper for saveNote, PreferenceBackupFragment for type 8,
     * UserDefinedConstantListPreferenceActivity otherwise. A mismatched object throws
     * ClassCastException.
     */
    public Object target;

    public AdapterDelegate(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Leaves target null, and both methods read target, so it must be assigned before either one
     * runs.
     */
    public AdapterDelegate(int i, boolean z) {
        this.type = i;
    }

    public void saveNote(CalculationNote calculationNote) {
        // Precondition: the note has no id yet. A non-null id is reported and the method returns
        // before opening the database.
        if (calculationNote.getId() != null) {
            ErrorReporter3.illegalArgument("note must not have id");
            return;
        }
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.target).getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            String externalId = calculationNote.getExternalId();
            // The same external id is bound to both placeholders. The row is removed only if the
            // newest revision for that id is marked deleted.
            SQLiteStatement deleteStatement = writableDatabase.compileStatement("DELETE FROM changelog WHERE external_id = ? AND revision = (SELECT MAX(revision) FROM changelog WHERE external_id = ?) AND deleted = 1");
            int deletedCount;
            try {
                deleteStatement.bindString(1, externalId);
                deleteStatement.bindString(2, externalId);
                deletedCount = deleteStatement.executeUpdateDelete();
            } finally {
                // Closing in finally releases the statement even when binding or execution throws.
                TextUtils2.closeQuietly(deleteStatement);
            }
            // Example: if the newest row for id X has deleted = 1, the count is 1, so the note is
            // inserted and the X rows are renamed. If the newest row is not deleted, the count is
            // 0 and nothing is written. Any count other than 1 leaves the transaction unmarked, so
            // it is rolled back.
            if (deletedCount == 1) {
                CalculationNoteDao.insertNoteInDatabase(writableDatabase, calculationNote);
                String externalId2 = calculationNote.getExternalId();
                // The old id is bound second and the id re-read after insertion first, so the
                // note's remaining history follows it.
                SQLiteStatement updateStatement = writableDatabase.compileStatement("UPDATE changelog SET external_id = ? WHERE external_id = ?");
                try {
                    updateStatement.bindString(1, externalId2);
                    updateStatement.bindString(2, externalId);
                    updateStatement.executeUpdateDelete();
                } finally {
                    TextUtils2.closeQuietly(updateStatement);
                }
                writableDatabase.setTransactionSuccessful();
            }
        } finally {
            // This commits only if setTransactionSuccessful ran. Otherwise, including when an
            // exception is thrown, all of the above is rolled back.
            writableDatabase.endTransaction();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 8:
                PreferenceBackupFragment preferenceBackupFragment = (PreferenceBackupFragment) this.target;
                Intent intent = result.getData();
                // On any other result pendingBackupPath is kept.
                if (result.getResultCode() == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                    try {
                        Uri data = intent.getData();
                        // Any failure while opening or writing is recorded as non-fatal and shown
                        // as a toast instead of being thrown.
                        TextUtils2.write(preferenceBackupFragment.pendingBackupPath, preferenceBackupFragment.getActivity().getContentResolver().openOutputStream(data));
                    } catch (Exception e) {
                        CompatUtils.recordNonFatal(e);
                        ToastUtils.show(preferenceBackupFragment.getActivity(), R.string.toast_failed_to_save_file);
                    } finally {
                        // The path is cleared after every attempt, whether it succeeded or failed.
                        preferenceBackupFragment.pendingBackupPath = null;
                    }
                }
                break;
            default:
                UserDefinedConstantListPreferenceActivity userDefinedConstantListPreferenceActivity = (UserDefinedConstantListPreferenceActivity) this.target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UserDefinedConstant userDefinedConstant = (UserDefinedConstant) result.getData().getParcelableExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_USER_DEFINED_CONSTANT);
                    // Each accepted constant gets a fresh random UUID as its id, replacing any id
                    // it carried.
                    userDefinedConstant.setId(UUID.randomUUID().toString());
                    FunctionListAdapter functionListAdapter = userDefinedConstantListPreferenceActivity.constantListAdapter;
                    List elements = (List) functionListAdapter.items;
                    elements.add(userDefinedConstant);
                    // Only the appended last position is announced: with 4 items after adding,
                    // that is position 3.
                    functionListAdapter.notifyItemInserted(elements.size() - 1);
                    // The entire list is saved, not just the new constant.
                    UserDefinedConstantManager.save((List) userDefinedConstantListPreferenceActivity.constantListAdapter.items);
                }
                break;
        }
    }
}
