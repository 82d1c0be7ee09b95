/*
 * Parcelable view state that adds an error text and an error-enabled flag to the base saved state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SavedState extends SavedStateBase {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(7);

    public CharSequence error;

    public boolean errorEnabled;

    public SavedState(Parcelable state) {
        super(state);
    }

    public SavedState(Parcel in, ClassLoader loader) {
        // Reads in the same order writeToParcel writes: base state, then the error CharSequence,
        // then the flag as an int, where only 1 counts as true.
        super(in, loader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.errorEnabled = in.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " error=" + this.error + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.error, dest, flags);
        // Written as 1 or 0 so that the reader's == 1 test gets the same value back.
        dest.writeInt(this.errorEnabled ? 1 : 0);
    }
}
