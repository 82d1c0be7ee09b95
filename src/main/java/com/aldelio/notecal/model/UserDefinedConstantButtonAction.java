/*
 * Wraps a UserDefinedConstant as a plain text keypad button labelled with the constant's name.
 * Unlike the action wrapper, getValue returns the constant's name rather than a separate value, so
 * the label, name() and getValue all give the same string. Only the constant goes into a Parcel;
 * the appearance is rebuilt from its name on read.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDefinedConstantButtonAction implements ButtonAction {

    private final UserDefinedConstant constant;
    private final KeypadAppearance keypadAppearance;

    public UserDefinedConstantButtonAction(UserDefinedConstant constant) {
        this.constant = constant;
        // The label is taken from the constant's name once, at construction.
        this.keypadAppearance = new KeypadAppearance(constant.getName());
    }

    public UserDefinedConstantButtonAction(Parcel parcel) {
        this.constant = parcel.readParcelable(UserDefinedConstant.class.getClassLoader());
        this.keypadAppearance = new KeypadAppearance(this.constant.getName());
    }

    @Override
    public CommandType getCommandType() {
        // Always null; code that switches on the command type has to allow for this.
        return null;
    }

    @Override
    public String getValue() {
        return this.constant.getName();
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return this.keypadAppearance;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return this.getKeypadAppearance();
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String name() {
        return this.constant.getName();
    }

    @Override
    public String id() {
        return this.constant.getId();
    }

    @Override
    public boolean isEquivalent(ButtonAction other) {
        if (other instanceof UserDefinedConstantButtonAction) {
            UserDefinedConstantButtonAction other0 = (UserDefinedConstantButtonAction) other;
            // Delegates to the wrapped constants; a button of any other class never matches, even
            // with the same name.
            return this.constant.isEquivalent(other0.constant);
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads the constant back with
        // readParcelable and the UserDefinedConstant class loader.
        dest.writeParcelable(this.constant, flags);
    }

    public static final Parcelable.Creator<UserDefinedConstantButtonAction> CREATOR = new Parcelable.Creator<UserDefinedConstantButtonAction>() {
        @Override
        public UserDefinedConstantButtonAction createFromParcel(Parcel source) {
            return new UserDefinedConstantButtonAction(source);
        }

        @Override
        public UserDefinedConstantButtonAction[] newArray(int size) {
            return new UserDefinedConstantButtonAction[size];
        }
    };
}
