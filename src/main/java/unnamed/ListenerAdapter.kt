/*
 * Rx subscribe bodies that cast target differently for each path. The Completable path applies new
 * titles to notes and saves them, and the Single path rebuilds a note's revision history. Both do
 * their database work on the subscribing thread and pass any exception raised inside their try
 * block to the emitter.
 */
package unnamed

import com.aldelio.notecal.CalcNoteApplication
import com.aldelio.notecal.model.CalculationNote
import com.aldelio.notecal.model.Changelog
import com.aldelio.notecal.model.CursorPosition
import com.aldelio.notecal.ui.activity.FileHistoryActivity
import java.util.ArrayList
import java.util.Collections

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class ListenerAdapter(@JvmField var target : Any?) : SingleOnSubscribe<Any>, CompletableOnSubscribe {

    /**
     * notes and renames are paired by index. If renames is shorter than notes, the index error is
     * reported through onError. All titles are set before the single markAsSavedFiles.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        // These casts sit before the try, so a target of the wrong type is not passed to
        // emitter.onError here.
        val request = (target as ClickHandler).owner as RenameRequest
        try {
            val size = (request.notes as ArrayList<*>).size
            for (i in 0 until size) {
                ((request.notes as ArrayList<*>)[i] as CalculationNote)
                    .setTitle(((request.renames as ArrayList<*>)[i] as RenamableEditTextView).getNewTitle())
            }
            CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).markAsSavedFiles(request.notes as ArrayList<CalculationNote>)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }


    override fun subscribe(emitter: SingleEmitter<Any>) {
        val activity = target as FileHistoryActivity
        try {
            val database = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())
            // The stored note is the current state and becomes the first entry in the history.
            var note: CalculationNote = CalculationNoteDao(database).getNoteById(activity.noteId)
            val changelogs = ChangelogDao(database).findByExternalId(note.getExternalId())
            // Sorting by descending revision means each diff is applied to the text from the
            // previous step; for changelogs with revisions 1, 3 and 2, the entries become current,
            // then current with diff 3, then that result with diff 2, then that with diff 1.
            Collections.sort(changelogs, compareByDescending<Changelog> { it.getRevision() })
            // Capacity is one more than the changelog count to leave room for the current note at
            // index 0.
            val items = ArrayList<HistoryEntry>(changelogs.size + 1)
            items.add(HistoryEntry(note))
            for (changelog in changelogs as ArrayList<Changelog>) {
                val revision = note.copy()
                // Each rebuilt revision gets the default cursor position rather than the current
                // note's.
                revision.setCursorPosition(CursorPosition.DEFAULT)
                // Formulas are split into lines on newlines, patched by the decompressed diff,
                // then joined back into one string.
                revision.setFormulas(DiffCodec.join(DiffCodec.decompress(changelog.getCompressedDiff())
                    .applyTo(note.getFormulas().split("\n"))))
                items.add(HistoryEntry(revision, changelog))
                // The next diff is applied to this revision, not to the original note.
                note = revision
            }
            emitter.onSuccess(items)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
