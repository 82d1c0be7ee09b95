package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator shared by saved states; kind picks the class it reads back. 12:
 * SavedBooleanState (ClearableEditText).
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 12:
                return new SavedBooleanState(source);
            default:
                return null;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 12:
                return new SavedBooleanState[size];
            default:
                return new Object[size];
        }
    }
}
