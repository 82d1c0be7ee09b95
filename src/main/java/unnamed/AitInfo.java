/*
 * Holds an AIT metadata entry, a control code with a URL, and makes it a Parcelable with a
 * readable string form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AitInfo implements MetadataEntry {

    public static final Parcelable.Creator<AitInfo> CREATOR = new CreatorFactory(4);
    public final int controlCode;
    public final String url;

    public AitInfo(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return TextJoiner.appendAndBuild(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="), this.url, ")");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The URL is written before the control code, so a reader of this parcel must take the
        // string first and then the int.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
