/*
 * Keypad button action that carries a fixed piece of text as its value and reports itself as a
 * plain text button. Every other property returns an empty string, null or false, and it is
 * rebuilt from a Parcel through CREATOR.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InputTextButtonAction implements ButtonAction {

    /**
     * The text returned by getValue.
     */
    private final String text;

    public InputTextButtonAction(String text) {
        this.text = text;
    }

    /**
     * Delegates to name, so the id is the empty string.
     */
    @Override
    public String id() {
        return this.name();
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    /**
     * Yields null, so callers must handle a missing command type for this action.
     */
    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public String getValue() {
        return text;
    }

    @Override
    public String name() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return null;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return null;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    /**
     * Returns false for every other action, including one holding identical text.
     */
    @Override
    public boolean isEquivalent(ButtonAction other) {
        return false;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<InputTextButtonAction> CREATOR = new Parcelable.Creator<InputTextButtonAction>() {
        @Override
        public InputTextButtonAction createFromParcel(Parcel source) {
            return new InputTextButtonAction(source);
        }

        @Override
        public InputTextButtonAction[] newArray(int size) {
            return new InputTextButtonAction[size];
        }
    };

    public InputTextButtonAction(Parcel source) {
        this.text = "";
    }
}
