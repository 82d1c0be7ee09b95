package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator shared by saved states and parcelled items; kind picks the class it reads
 * back. 3: CheckedSavedState, 12: SavedBooleanState (ClearableEditText), 26: ParcelableItem (label,
 * then count).
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 3:
                return new CheckedSavedState(source);
            case 12:
                return new SavedBooleanState(source);
            case 26:
                return new ParcelableItem(source.readString(), source.readInt());
            default:
                return null;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new CheckedSavedState[size];
            case 12:
                return new SavedBooleanState[size];
            case 26:
                return new ParcelableItem[size];
            default:
                return new Object[size];
        }
    }
}
