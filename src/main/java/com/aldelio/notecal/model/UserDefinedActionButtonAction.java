/*
 * Wraps a UserDefinedAction so it can sit on a keypad as a plain text button labelled with the
 * action's name. Key text comes from the action's value, and name and id come from the action, so
 * the wrapper keeps no data of its own beyond the appearance built at construction. It parcels
 * only the wrapped action and rebuilds the appearance on read, so both constructors produce the
 * same label.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDefinedActionButtonAction implements ButtonAction {

    private final UserDefinedAction action;
    private final KeypadAppearance keypadAppearance;

    public UserDefinedActionButtonAction(UserDefinedAction action) {
        this.action = action;
        // The label is taken once here from the action's name and is not refreshed later.
        this.keypadAppearance = new KeypadAppearance(action.getName());
    }

    public UserDefinedActionButtonAction(Parcel parcel) {
        this.action = parcel.readParcelable(UserDefinedAction.class.getClassLoader());
        this.keypadAppearance = new KeypadAppearance(this.action.getName());
    }

    @Override
    public CommandType getCommandType() {
        // Always null for this action type; callers that switch on the command type must handle
        // null.
        return null;
    }

    @Override
    public String getValue() {
        return this.action.getValue();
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
        return this.action.getName();
    }

    @Override
    public String id() {
        return this.action.getId();
    }

    @Override
    public boolean isEquivalent(ButtonAction other) {
        if (other instanceof UserDefinedActionButtonAction) {
            UserDefinedActionButtonAction other0 = (UserDefinedActionButtonAction) other;
            // Equivalence is delegated to the wrapped actions; a button of any other ButtonAction
            // class is never equivalent.
            return this.action.isEquivalent(other0.action);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the action is written; the Parcel constructor reads it back with readParcelable and
        // recreates the appearance from its name.
        dest.writeParcelable(this.action, flags);
    }

    public static final Parcelable.Creator<UserDefinedActionButtonAction> CREATOR = new Parcelable.Creator<UserDefinedActionButtonAction>() {
        @Override
        public UserDefinedActionButtonAction createFromParcel(Parcel source) {
            return new UserDefinedActionButtonAction(source);
        }

        @Override
        public UserDefinedActionButtonAction[] newArray(int size) {
            return new UserDefinedActionButtonAction[size];
        }
    };
}
