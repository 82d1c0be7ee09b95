/*
 * Saved view state that adds one checked flag to the base state and stores it in the parcel as a
 * single byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new CreatorFactory(3);
    public boolean checked;

    public CheckedSavedState(Parcel parcel) {
        super(parcel);
        // Read after the superclass has consumed its fields, matching the write order in
        // writeToParcel; any non-zero byte counts as checked.
        this.checked = parcel.readByte() != 0;
    }

    public CheckedSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        parcel.writeByte(this.checked ? (byte)1 : (byte)0);
    }
}
