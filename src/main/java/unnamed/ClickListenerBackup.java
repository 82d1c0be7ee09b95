package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;
import java.util.ArrayList;
import java.util.Date;

/**
 * The backup entry: the saved note files become one JSON array (the form the restore reads back,
 * one CalculationNote JSON object each), kept as the screen's pending backup while the user picks
 * the document to write it to.
 */
public final class ClickListenerBackup implements Preference.OnPreferenceClickListener {
    public final PreferenceBackupFragment fragment;

    public ClickListenerBackup(PreferenceBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        CalculationNoteDao noteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
        ArrayList<CalculationNote> files = new ArrayList<>();
        for (CalculationNote note : noteDao.getAllNotes(FileSortCondition.MODIFICATION_TIME_DESC)) {
            if (note.isFile()) {
                files.add(note);
            }
        }
        this.fragment.pendingBackupPath = BackupSerializer.serialize(files);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/json")
                .putExtra(Intent.EXTRA_TITLE, "CalcNoteBackup-" + BackupFormats.TIMESTAMP.format(new Date()) + ".json");
        this.fragment.backupLauncher.launch(intent);
        return true;
    }
}
