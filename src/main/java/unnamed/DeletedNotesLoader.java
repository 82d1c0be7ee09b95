/*
 * Builds the file manager's note list when subscribed. It loads live notes sorted by the stored
 * sort condition, then appends deleted notes rebuilt from changelog entries. Before emitting the
 * list, it records on the activity the set of external ids found in the changelog. Any failure
 * goes to the emitter as an error.
 */
package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import android.database.Cursor;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class DeletedNotesLoader implements SingleOnSubscribe<Object> {
    public final FileManagerActivity activity;

    public DeletedNotesLoader(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> callback) {
        try {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            PreferenceKey preferenceKey = PreferenceKey.FILE_SORT_CONDITION;
            preferenceStore.getClass();
            // The stored sort condition orders only the live notes; deleted notes are appended
            // after them in the changelog map's order.
            ArrayList notes = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).getAllNotes((FileSortCondition) PreferenceStore.getValue(preferenceKey));
            ChangelogDao dao = new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
            Iterator it = dao.getChangelogMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                CalculationNote calculationNote = new CalculationNote();
                Changelog changelog = (Changelog) entry.getValue();
                // Formulas are rebuilt by decompressing the stored diff, applying it to a one-line
                // document holding an empty string, and joining the resulting lines.
                calculationNote.setFormulas(DiffCodec.join(DiffCodec.decompress(changelog.getCompressedDiff()).applyTo(Arrays.asList(new String[]{""}))));
                calculationNote.setType(changelog.getType());
                calculationNote.setTitle(changelog.getTitle());
                calculationNote.setCategory(changelog.getCategory());
                calculationNote.setCreationTime(changelog.getCreationTime());
                // The changelog entry's creation time fills both time fields.
                calculationNote.setModificationTime(changelog.getCreationTime());
                calculationNote.setExternalId(changelog.getExternalId());
                // Wrapped so the list can tell deleted notes from live ones.
                notes.add(new CalculationNote.DeletedCalculationNote(calculationNote));
            }
            FileManagerActivity activity = this.activity;
            // DISTINCT keeps each external id once; the set is assigned to the activity before
            // onSuccess runs.
            Cursor cursor = dao.helper.getReadableDatabase().rawQuery("SELECT DISTINCT external_id FROM changelog", null);
            HashSet externalIds = new HashSet<>();
            try {
                for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                    externalIds.add(cursor.getString(0));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                DbUtils.closeCursor(cursor);
            }
            activity.selectedNotes = externalIds;
            callback.onSuccess(notes);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
