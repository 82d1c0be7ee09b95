package unnamed;

import com.aldelio.notecal.model.CalculationNote;

/**
 * One entry of a note list: the note's id, the title shown for it, its type and the number of
 * notes it stands for.
 */
public final class NoteSummary {
    public final Long id;
    public final String title;
    public final CalculationNote.CalculationNoteType type;
    public final int noteCount;

    public NoteSummary(Long id, String title, CalculationNote.CalculationNoteType type, int noteCount) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.noteCount = noteCount;
    }

}
