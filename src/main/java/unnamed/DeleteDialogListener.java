package unnamed;

import android.content.DialogInterface;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Dialog button listener whose kind picks the action. Kind 1: delete the file manager's checked
 * notes (owner the activity, payload the notes). Kind 3: cancel on the popup numeric pad
 * (owner the pad, payload its HapticsHelper) gives the key feedback; the dialog closes itself.
 */
public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeleteDialogListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1: {
                // The file manager's checked notes are deleted; each keeps its text in a deleted
                // changelog revision, so it shows among the deleted notes afterwards.
                FileManagerActivity activity = (FileManagerActivity) this.owner;
                ArrayList<CalculationNote> notes = (ArrayList<CalculationNote>) this.payload;
                Completable.fromAction(() -> {
                    NoteDatabaseHelper helper = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext());
                    ChangelogDao changelogDao = new ChangelogDao(helper);
                    for (CalculationNote note : notes) {
                        new CalculationNoteDao(helper).deleteNote(note.getId());
                        byte[] diff = DiffCodec.compress(DiffCodec.diffLines(note.getFormulas(), ""));
                        if (diff != null) {
                            changelogDao.write(note, true, diff);
                            changelogDao.pruneDiffs(note.getExternalId());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(activity::loadNotes, CompatUtils::recordNonFatal);
                return;
            }
            case 3:
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    ((HapticsHelper) this.payload).vibrate();
                }
                return;
            default:
                return;
        }
    }
}
