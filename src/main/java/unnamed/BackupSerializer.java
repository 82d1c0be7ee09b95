package unnamed;

import com.aldelio.notecal.model.CalculationNote;

import java.util.List;

/** The notes as a JSON array, one object per note, the form the backup import reads back. */
public final class BackupSerializer {
  private BackupSerializer() {
  }

  public static String serialize(List<CalculationNote> notes) {
    StringBuilder json = new StringBuilder("[");
    for (CalculationNote note : notes) {
      if (json.length() > 1) {
        json.append(',');
      }
      json.append(note.toJson());
    }
    return json.append(']').toString();
  }
}
