/*
 * Keypad function button that converts a value from one Operator to another. Its name, id and
 * typed value all come from the string from.isSameAs(to), computed once per construction. It
 * always asks for a popup, which carries help text built from the two operators' resources. In a
 * parcel each operator is stored as its class followed by its constant name, and both are rebuilt
 * with Enum.valueOf.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;
import unnamed.Operator;

public final class UnitConverterButtonAction implements ButtonAction {

    public static final Parcelable.Creator<UnitConverterButtonAction> CREATOR = new Parcelable.Creator<UnitConverterButtonAction>() {
        @Override
        public UnitConverterButtonAction createFromParcel(Parcel source) {
            return new UnitConverterButtonAction(source);
        }

        @Override
        public UnitConverterButtonAction[] newArray(int size) {
            return new UnitConverterButtonAction[size];
        }
    };

    private final Operator from;
    private final Operator to;
    private final String functionName;
    private final KeypadAppearance keypadAppearance;

    public UnitConverterButtonAction(Operator from, Operator to) {
        this.from = from;
        this.to = to;
        // The parcel constructor recomputes this instead of reading it, so writeToParcel only
        // stores the two operators.
        this.functionName = from.isSameAs(to);
        this.keypadAppearance = new KeypadAppearance(from.isSameAs(to));
    }

    public UnitConverterButtonAction(Parcel parcel) {
        // Reads class then name for from, then the same for to, matching the write order;
        // Enum.valueOf throws IllegalArgumentException if the name is not a constant of that
        // class.
        this.from = (Operator) Enum.valueOf((Class) parcel.readSerializable(), parcel.readString());
        this.to = (Operator) Enum.valueOf((Class) parcel.readSerializable(), parcel.readString());
        this.functionName = this.from.isSameAs(this.to);
        this.keypadAppearance = new KeypadAppearance(from.isSameAs(this.to));
    }

    @Override
    public String name() {
        return this.functionName;
    }

    @Override
    public String id() {
        return this.name();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.from.getClass());
        dest.writeString(this.from.name());
        dest.writeSerializable(this.to.getClass());
        dest.writeString(this.to.name());
    }

    @Override
    public boolean isEquivalent(ButtonAction other) {
        // Compares both operators by identity, so swapping from and to gives a different action.
        return other instanceof UnitConverterButtonAction && this.from == ((UnitConverterButtonAction) other).from && this.to == ((UnitConverterButtonAction) other).to;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getValue() {
        // A function name "abc" is typed as "abc()".
        return this.functionName + "()";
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
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.FUNCTION;
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public boolean needsPopup() {
        return true;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // The value of getPrecedence is used as a string resource id for each operator's displayed
        // name.
        String fromName = ResourceStrings.getString(this.from.getPrecedence());
        String toName = ResourceStrings.getString(this.to.getPrecedence());
        // Built anew on each call; the help signature is the function name followed by (x), such
        // as "abc(x)", and both operator names are passed to the help.
        return new PopupPadRequest(
                this.functionName,
                true,
                new FunctionHelp(
                        this.functionName + "(x)",
                        R.string.function_help_description_unit_converter,
                        R.string.function_help_return_value_unit_converter,
                        fromName, toName)
                        .param(
                                R.string.function_help_parameter1_name_unit_converter,
                                R.string.function_help_parameter1_description_unit_converter),
                "x");
    }
}
