/*
 * Parcelable metadata frame pairing an id string with raw bytes; the Parcel constructor reads the
 * id and then the array, the order writeToParcel writes them, so both have to change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BinaryFrame extends MetadataFrame {

  public static final Parcelable.Creator<BinaryFrame> CREATOR = new CreatorFactory(8);
  public final byte[] data;

  public BinaryFrame(String id, byte[] data) {
    super(id);
    this.data = data;
  }

  public BinaryFrame(Parcel in) {
    super(in.readString());
    this.data = in.createByteArray();
  }

  @Override
  public final boolean equals(Object obj) {

    if (this == obj) return true;

    if (obj != null) {
      Class<?> c = obj.getClass();

      // Requires the exact class, then compares the id and the byte contents rather than array
      // identity.
      if (BinaryFrame.class == c) {

        BinaryFrame frame = (BinaryFrame) obj;
        if (super.id.equals(frame.id) && Arrays.equals(this.data, frame.data)) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public final int hashCode() {
    return HashUtils.combine(31 * 17, 31, super.id) + Arrays.hashCode(this.data);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    out.writeString(super.id);
    out.writeByteArray(this.data);
  }
}
