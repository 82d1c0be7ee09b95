/*
 * Wraps a UserDefinedList as a keypad ButtonAction: the list's name labels the button and its
 * popup, its id identifies the action, and INPUT_USER_DEFINED_LIST is the command type. The action
 * carries no value, no description and no popup pad. Parceling writes only the wrapped list, and
 * the Parcel constructor rebuilds the appearance from that list's name.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keypad button for a user-defined list: a command that opens the list so that one of its
 * values is inserted.
 */
public class UserDefinedListButtonAction implements ButtonAction {

    private final UserDefinedList userDefinedList;
    private final KeypadAppearance keypadAppearance;

    public UserDefinedListButtonAction(UserDefinedList userDefinedList) {
        this.userDefinedList = userDefinedList;
        // The label is fixed from the name at construction, while name() reads the list on each
        // call. The list must be non-null, since getName is called on it here.
        this.keypadAppearance = new KeypadAppearance(userDefinedList.getName());
    }

    public UserDefinedListButtonAction(Parcel parcel) {
        // Delegates to the main constructor, so the appearance is rebuilt from the parcelled
        // list's name rather than being read from the parcel.
        this(parcel.<UserDefinedList>readParcelable(UserDefinedList.class.getClassLoader()));
    }

    public UserDefinedList getUserDefinedList() {
        return this.userDefinedList;
    }

    @Override
    public String name() {
        return this.userDefinedList.getName();
    }

    @Override
    public String id() {
        return this.userDefinedList.getId();
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.INPUT_USER_DEFINED_LIST;
    }

    @Override
    public String getValue() {
        return "";
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.COMMAND;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return this.keypadAppearance;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        // The popup reuses the same appearance object as the main button.
        return this.keypadAppearance;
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
    public boolean isEquivalent(ButtonAction other) {
        // Needs both sides to be list actions with the same non-null id; an action whose list id
        // is null is never equivalent to anything, not even to itself.
        return other instanceof UserDefinedListButtonAction
                && this.id() != null && this.id().equals(other.id());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a Parcelable with its class name, which readParcelable in the Parcel
        // constructor relies on.
        dest.writeParcelable(this.userDefinedList, flags);
    }

    public static final Parcelable.Creator<UserDefinedListButtonAction> CREATOR = new Parcelable.Creator<UserDefinedListButtonAction>() {
        @Override
        public UserDefinedListButtonAction createFromParcel(Parcel source) {
            return new UserDefinedListButtonAction(source);
        }

        @Override
        public UserDefinedListButtonAction[] newArray(int size) {
            return new UserDefinedListButtonAction[size];
        }
    };
}
