/*
 * Saved view state that carries one expanded flag after the superclass state, stored as a single
 * byte where any nonzero value reads back as true. Building it from a super state always sets the
 * flag to true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedBooleanState extends View.BaseSavedState {

    public static final Parcelable.Creator<SavedBooleanState> CREATOR = new CreatorFactory(12);
    public final boolean expanded;

    public SavedBooleanState(Parcel source) {
        super(source);
        this.expanded = source.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (this.expanded ? 1 : 0));
    }

    public SavedBooleanState(Parcelable superState) {
        super(superState);
        this.expanded = true;
    }
}
