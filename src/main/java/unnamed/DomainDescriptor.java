/*
 * A metadata frame with id "----" that holds three strings and can be built directly or from a
 * Parcel. The Parcel constructor reads the strings in the same order that writeToParcel writes
 * them: domain, description, then text. Equality and hashing cover all three fields, while
 * toString leaves out text.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DomainDescriptor extends MetadataFrame {
    public static final Parcelable.Creator<DomainDescriptor> CREATOR = new ParcelCreator(3);

    public final String domain;

    public final String description;
    public final String text;

    /**
     * Reads the strings in the order domain, description, text, matching writeToParcel; if either
     * side's order changes, the fields swap after a round trip.
     */
    public DomainDescriptor(Parcel parcel) {
        super("----");
        String readString = parcel.readString();
        int i = StringUtils.SDK_INT;
        this.domain = readString;
        this.description = parcel.readString();
        this.text = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && DomainDescriptor.class == obj.getClass()) {
            DomainDescriptor domainDescriptor = (DomainDescriptor) obj;
            if (StringUtils.areEqual(this.description, domainDescriptor.description) && StringUtils.areEqual(this.domain, domainDescriptor.domain) && StringUtils.areEqual(this.text, domainDescriptor.text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.domain;
        int i = 0;
        String str1 = this.description;
        // Starts from 527, which is 17 times 31, and counts a null field as 0; with all three
        // fields null the result is 527*31*31 = 506447.
        int hashCode = (((527 + (str != null ? str.hashCode() : 0)) * 31) + (str1 != null ? str1.hashCode() : 0)) * 31;
        String str2 = this.text;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // Prints only the domain and description after the frame id; text is omitted.
        return id + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This write order must stay in step with the Parcel constructor.
        parcel.writeString(this.domain);
        parcel.writeString(this.description);
        parcel.writeString(this.text);
    }

    public DomainDescriptor(String domain, String description, String text) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.text = text;
    }
}
