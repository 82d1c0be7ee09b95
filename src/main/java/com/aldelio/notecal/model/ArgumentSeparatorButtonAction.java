/*
 * Keypad action that types the grammar's argument separator. Its symbol is read from
 * grammarDefinition on each call, so the key follows whatever separator loadGrammarDefinition last
 * loaded. It carries no state in a parcel: a parcelled copy rebuilds itself the same way and
 * counts as equivalent to INSTANCE.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public class ArgumentSeparatorButtonAction extends DynamicButtonAction {

    /**
     * Shared instance that ButtonActionManager returns when a serialized string matches.
     */
    public static final ArgumentSeparatorButtonAction INSTANCE = new ArgumentSeparatorButtonAction();

    private final String description;

    private ArgumentSeparatorButtonAction() {
        super();
        this.loadGrammarDefinition();
        // The description is fixed at construction from a string resource.
        this.description = ResourceStrings.getString(R.string.pad_description_argument_separator);
    }

    @Override
    public String getValue() {
        return grammarDefinition.argumentSeparator.getSymbol();
    }

    @Override
    public CommandType getCommandType() {
        // Null, as there is no command behind this key; getPopupPadRequest likewise returns null.
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return new KeypadAppearance(grammarDefinition.argumentSeparator.getSymbol());
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(grammarDefinition.argumentSeparator.getSymbol());
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    public String name() {
        return "ARGUMENT_SEPARATOR";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // nothing to do
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public boolean isEquivalent(ButtonAction action) {
        // Any instance matches, including ones rebuilt from a parcel, since none of them holds
        // state.
        return action instanceof ArgumentSeparatorButtonAction;
    }

    public static boolean canDeserialize(String serializedString) {
        // Accepts its own name ARGUMENT_SEPARATOR and also the string COMMA.
        return TextUtils.equals(INSTANCE.name(), serializedString) || TextUtils.equals("COMMA", serializedString);
    }

    /**
     * The parcel is not read, matching writeToParcel, which writes nothing.
     */
    public ArgumentSeparatorButtonAction(Parcel in) {
        this.loadGrammarDefinition();
        this.description = ResourceStrings.getString(R.string.pad_description_argument_separator);
    }

    public static final Parcelable.Creator<ArgumentSeparatorButtonAction> CREATOR = new Parcelable.Creator<ArgumentSeparatorButtonAction>() {
        public ArgumentSeparatorButtonAction createFromParcel(Parcel in) {
            return new ArgumentSeparatorButtonAction(in);
        }

        public ArgumentSeparatorButtonAction[] newArray(int size) {
            return new ArgumentSeparatorButtonAction[size];
        }
    };

}
