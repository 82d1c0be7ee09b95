/*
 * Parcelable snapshot of fragment-manager state: id lists, back-stack entries, an index, the
 * primary navigation id and saved states. writeToParcel writes the fields in a fixed order, so
 * whatever reads them back through CREATOR must read them in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentManagerState implements Parcelable {
    public static final Parcelable.Creator<FragmentManagerState> CREATOR = new IndexedParcelCreator(27);
    public ArrayList activeIds;
    public ArrayList addedIds;
    public androidx.fragment.app.b[] backStackStates;
    public int backStackIndex;
    public String primaryNavActiveId;
    public ArrayList retainedIds;
    public ArrayList savedStates;
    public ArrayList savedFragments;

    @Override
    public final int describeContents() {
        // Returns 0, which declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.activeIds);
        parcel.writeStringList(this.addedIds);
        parcel.writeTypedArray(this.backStackStates, i);
        parcel.writeInt(this.backStackIndex);
        parcel.writeString(this.primaryNavActiveId);
        parcel.writeStringList(this.retainedIds);
        parcel.writeTypedList(this.savedStates);
        parcel.writeTypedList(this.savedFragments);
    }
}
