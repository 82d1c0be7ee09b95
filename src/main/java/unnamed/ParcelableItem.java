/*
 * Parcelable pair of a label and a count, written to a parcel as a string followed by an int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem implements Parcelable {

	public String label;
	public int count;

	public ParcelableItem(String label, int count) {
		this.label = label;
		this.count = count;
	}

	@Override
	public final int describeContents() {
		// Zero because the parcel carries only a string and an int, with no file descriptors.
		return 0;
	}

	public static final Creator<ParcelableItem> CREATOR = new CreatorFactory(26);

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeInt(count);
	}

	public ParcelableItem() {}
	
}
