/*
 * Adapts a UserDefinedFunction to the keypad's ButtonAction contract. Name, id and value are read
 * from the wrapped function, while the appearance is fixed from its name when the button is built.
 * needsPopup decides from argumentsCount whether a popup is needed, and getPopupPadRequest builds
 * the request from the argument list. Only the function is parcelled, and the Parcel constructor
 * rebuilds the rest through the main constructor.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keypad button for a user-defined function: inserts "name()" and, when the function takes
 * arguments, opens the argument pad with the function's own descriptions.
 */
public class UserDefinedFunctionButtonAction implements ButtonAction {

    private final UserDefinedFunction function;
    private final KeypadAppearance keypadAppearance;

    public UserDefinedFunctionButtonAction(UserDefinedFunction function) {
        this.function = function;
        // Built once from the name string; renaming the function afterwards leaves this appearance
        // showing the old name.
        this.keypadAppearance = new KeypadAppearance(function.getName());
    }

    public UserDefinedFunctionButtonAction(Parcel parcel) {
        // Reads the whole function with UserDefinedFunction's class loader and delegates, so the
        // appearance is rebuilt rather than stored.
        this(parcel.<UserDefinedFunction>readParcelable(UserDefinedFunction.class.getClassLoader()));
    }

    public int getArgumentsCount() {
        return this.function.getArgumentsCount();
    }

    @Override
    public String name() {
        return this.function.getName();
    }

    @Override
    public String id() {
        return this.function.getId();
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public String getValue() {
        return this.function.getName() + "()";
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.FUNCTION;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return this.keypadAppearance;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return this.keypadAppearance;
    }

    @Override
    public boolean needsPopup() {
        // Uses argumentsCount, while getPopupPadRequest sizes its parameters from the argument
        // list.
        return this.function.getArgumentsCount() > 0;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        FunctionHelp help = new FunctionHelp(this.function.getSignature(), this.function.getDescription(),
                this.function.getDescriptionReturnValue());
        // For arguments w and h, parameters becomes ["w", "h"], and help receives one param entry
        // for each, in list order.
        String[] parameters = new String[this.function.getArguments().size()];
        for (int i = 0; i < parameters.length; i++) {
            UserDefinedFunctionArgument argument = this.function.getArguments().get(i);
            help.param(argument.getName(), argument.getDescription());
            parameters[i] = argument.getName();
        }
        return new PopupPadRequest(this.function.getName(), true, help, parameters);
    }

    @Override
    public String getDescription() {
        // A null description is returned as "" so callers always get a string.
        return this.function.getDescription() == null ? "" : this.function.getDescription();
    }

    @Override
    public boolean isEquivalent(ButtonAction other) {
        // Matches by id alone, so edits to name or code do not matter; a null id never matches
        // anything, not even an identical button.
        return other instanceof UserDefinedFunctionButtonAction
                && this.id() != null && this.id().equals(other.id());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.function, flags);
    }

    public static final Parcelable.Creator<UserDefinedFunctionButtonAction> CREATOR = new Parcelable.Creator<UserDefinedFunctionButtonAction>() {
        @Override
        public UserDefinedFunctionButtonAction createFromParcel(Parcel source) {
            return new UserDefinedFunctionButtonAction(source);
        }

        @Override
        public UserDefinedFunctionButtonAction[] newArray(int size) {
            return new UserDefinedFunctionButtonAction[size];
        }
    };
}
