/*
 * Holds one metadata entry: a string key, raw value bytes, and two ints, one of which selects how
 * the bytes are rendered. The entry round-trips through a Parcel. The Parcel constructor reads the
 * key, the byte array and the two ints in the same order that writeToParcel writes them, so the
 * two must change together. Equality and hashing compare byte contents rather than array identity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MdtaMetadataEntry implements Metadata {
    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR = new ParcelCreator(7);
    public final String key;
    public final byte[] value;
    public final int locale;
    public final int typeIndicator;

    public MdtaMetadataEntry(Parcel parcel) {
        String str_readString = parcel.readString();
        int i = StringUtils.sdkVersion;
        this.key = str_readString;
        this.value = parcel.createByteArray();
        this.locale = parcel.readInt();
        this.typeIndicator = parcel.readInt();
    }

    public MdtaMetadataEntry(String str, byte[] bArr, int i, int i2) {
        this.key = str;
        this.value = bArr;
        this.locale = i;
        this.typeIndicator = i2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || MdtaMetadataEntry.class != obj.getClass()) {
            return false;
        }

        MdtaMetadataEntry mdtaMetadataEntry = (MdtaMetadataEntry) obj;
        return this.key.equals(mdtaMetadataEntry.key) && Arrays.equals(this.value, mdtaMetadataEntry.value) && this.locale == mdtaMetadataEntry.locale && this.typeIndicator == mdtaMetadataEntry.typeIndicator;
    }

    @Override
    public int hashCode() {
        // Mixes value, key, locale and typeIndicator in multiply-by-31 steps. Arrays.hashCode
        // matches the Arrays.equals used in equals, so entries that are equal hash alike.
        return ((((Arrays.hashCode(this.value) + HashUtils.combine(527, 31, this.key)) * 31) + this.locale) * 31) + this.typeIndicator;
    }

    @Override
    public String toString() {
        String strM;
        byte[] bArr = this.value;
        int i = this.typeIndicator;
        // Type 1 is decoded by StringUtils.fromUtf8Bytes. Type 23 is turned into an int by
        // ByteUtils.toInt and its bits read as a float. Type 67 is printed as that int. Every
        // other type prints as lowercase hex.
        if (i == 1) {
            strM = StringUtils.fromUtf8Bytes(bArr);
        } else if (i == 23) {
            strM = String.valueOf(Float.intBitsToFloat(ByteUtils.toInt(bArr)));
        } else if (i != 67) {
            int i2 = StringUtils.sdkVersion;
            StringBuilder sb = new StringBuilder(bArr.length * 2);
            int i3 = 0;
            while (i3 < bArr.length) {
                // High nibble first, then low nibble. Masking with 15 removes the sign extension
                // from the shift, so byte -1 still gives "ff" and 0x3F gives "3f".
                sb.append(Character.forDigit((bArr[i3] >> 4) & 15, 16));
                sb.append(Character.forDigit(bArr[i3] & 15, 16));
                i3++;
            }
            strM = sb.toString();
        } else {
            strM = String.valueOf(ByteUtils.toInt(bArr));
        }
        StringBuilder sb2 = new StringBuilder("mdta: key=");
        return ErrorMessageBuilder2.join(this.key, ", value=", strM, sb2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeByteArray(this.value);
        parcel.writeInt(this.locale);
        parcel.writeInt(this.typeIndicator);
    }
}
