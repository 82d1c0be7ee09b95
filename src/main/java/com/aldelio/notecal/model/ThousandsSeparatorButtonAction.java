/*
 * Keypad button that types the thousands separator taken from the grammar definition that the
 * parent class loads. Nothing is written to a parcel, and the parcel constructor only reloads the
 * grammar, so every copy behaves like INSTANCE. The button shows the same symbol on the keypad and
 * in popups, and it reports that it needs no popup.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public class ThousandsSeparatorButtonAction extends DynamicButtonAction {

    public static final ThousandsSeparatorButtonAction INSTANCE = new ThousandsSeparatorButtonAction();

    public static final Parcelable.Creator<ThousandsSeparatorButtonAction> CREATOR = new Parcelable.Creator<ThousandsSeparatorButtonAction>() {
        @Override
        public ThousandsSeparatorButtonAction createFromParcel(Parcel source) {
            return new ThousandsSeparatorButtonAction(source);
        }

        @Override
        public ThousandsSeparatorButtonAction[] newArray(int size) {
            return new ThousandsSeparatorButtonAction[size];
        }
    };

    private ThousandsSeparatorButtonAction() {
        this.loadGrammarDefinition();
    }

    /**
     * The parcel is not read because writeToParcel writes nothing.
     */
    public ThousandsSeparatorButtonAction(Parcel in) {
        this.loadGrammarDefinition();
    }

    /**
     * TextUtils.equals tolerates null, so a null name returns false instead of throwing.
     */
    public static boolean canDeserialize(String name) {
        return TextUtils.equals(INSTANCE.name(), name);
    }

    @Override
    public String name() {
        return "THOUSANDS_SEPARATOR";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public boolean isEquivalent(ButtonAction other) {
        // Equivalence is by type alone, so a copy rebuilt from a parcel counts as equivalent to
        // INSTANCE.
        return other instanceof ThousandsSeparatorButtonAction;
    }

    @Override
    public String getDescription() {
        return ResourceStrings.getString(R.string.pad_description_thousands_separator);
    }

    @Override
    public String getValue() {
        // Reads the separator symbol on each call from the definition loaded in the constructor.
        return this.grammarDefinition.thousandsSeparator.getSymbol();
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        // A new appearance object is built on each call.
        return new KeypadAppearance(this.grammarDefinition.thousandsSeparator.getSymbol());
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.thousandsSeparator.getSymbol());
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // No request, matching needsPopup returning false.
        return null;
    }
}
