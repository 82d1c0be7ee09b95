/*
 * Keypad action whose value and label are the intermediate-expression symbol of the grammar
 * definition that loadGrammarDefinition loads. Both constructors call that method before any
 * getter can read grammarDefinition. The action is identified by the name
 * "INTERMEDIATE_EXPRESSION", which canDeserialize also matches.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public class IntermediateExpressionButtonAction extends DynamicButtonAction {

    /**
     * Shared instance; the constructor is private, so code outside this class obtains one only
     * through this field or from a Parcel.
     */
    public static final IntermediateExpressionButtonAction INSTANCE = new IntermediateExpressionButtonAction();

    private String description;

    private IntermediateExpressionButtonAction() {
        loadGrammarDefinition();
    }

    /**
     * Matches the same literal that name returns; TextUtils.equals returns false when exactly one
     * of the two strings is null.
     */
    public static boolean canDeserialize(String name) {
        return TextUtils.equals("INTERMEDIATE_EXPRESSION", name);
    }

    @Override
    public String name() {
        return "INTERMEDIATE_EXPRESSION";
    }

    /**
     * Resolves the localised description on the first call and caches it.
     */
    @Override
    public String getDescription() {
        if (this.description == null) {
            this.description = ResourceStrings.getString(R.string.pad_description_intermediate_expression);
        }
        return this.description;
    }

    /**
     * Builds a new appearance on every call from the symbol currently held by grammarDefinition.
     */
    @Override
    public KeypadAppearance getKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.intermediateExpression.getSymbol());

    }

    @Override
    public String getValue() {
        return this.grammarDefinition.intermediateExpression.getSymbol();
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    /**
     * Compares by type only, so an instance rebuilt from a Parcel counts as equivalent to
     * INSTANCE.
     */
    @Override
    public boolean isEquivalent(ButtonAction other) {
        return other instanceof IntermediateExpressionButtonAction;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.intermediateExpression.getSymbol());
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        return null;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    /* Parcelable methods */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // noop
    }

    public static final Parcelable.Creator<IntermediateExpressionButtonAction> CREATOR = new Parcelable.Creator<IntermediateExpressionButtonAction>() {
        @Override
        public IntermediateExpressionButtonAction createFromParcel(Parcel source) {
            return new IntermediateExpressionButtonAction(source);
        }

        @Override
        public IntermediateExpressionButtonAction[] newArray(int size) {
            return new IntermediateExpressionButtonAction[size];
        }
    };

    /**
     * Reads nothing from the Parcel and reloads the grammar definition instead.
     */
    public IntermediateExpressionButtonAction(Parcel source) {
        loadGrammarDefinition();
    }
}
