package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;

/**
 * One page of the file history: the note as it was at a revision, with the changelog row that
 * gave it (null for the current note).
 */
public final class HistoryEntry implements Parcelable {
    public static final Creator<HistoryEntry> CREATOR = new Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(Parcel source) {
            return new HistoryEntry((CalculationNote) source.readParcelable(CalculationNote.class.getClassLoader()),
                    (Changelog) source.readParcelable(Changelog.class.getClassLoader()));
        }

        @Override
        public HistoryEntry[] newArray(int size) {
            return new HistoryEntry[size];
        }
    };

    public final CalculationNote note;
    public final Changelog changelog;

    public HistoryEntry(CalculationNote note) {
        this(note, null);
    }

    public HistoryEntry(CalculationNote note, Changelog changelog) {
        this.note = note;
        this.changelog = changelog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(note, flags);
        dest.writeParcelable(changelog, flags);
    }
}
