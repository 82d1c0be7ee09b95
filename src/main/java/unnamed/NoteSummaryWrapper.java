/*
 * Reads the stored note behind one list entry for an RxJava Single: subscribe looks it up by the
 * entry's id through the note DAO on the app's database and emits it.
 */
package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Loads the note a list entry stands for.
 */
public final class NoteSummaryWrapper implements SingleOnSubscribe<CalculationNote> {
    public final NoteSummary summary;

    public NoteSummaryWrapper(NoteSummary summary) {
        this.summary = summary;
    }

    @Override
    public void subscribe(SingleEmitter<CalculationNote> emitter) {
        try {
            // Any exception from opening the database or the lookup goes to the emitter instead of
            // escaping subscribe.
            emitter.onSuccess(new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).getNoteById(summary.id));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
