/*
 * Describes a keypad text button that inserts the grammar's line reference text and asks for a
 * popup where a line number is entered. The popup request carries help text built from the same
 * reference text followed by {n}. Each constructor calls loadGrammarDefinition before any getter
 * reads grammarDefinition. The parcel form writes and reads nothing, and the serialized name is
 * STATEMENT_REFERENCE_ANSWER.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public final class LineReferenceButtonAction extends DynamicButtonAction {

    public static final LineReferenceButtonAction INSTANCE = new LineReferenceButtonAction();

    public static boolean canDeserialize(final String name) {
        // Must match what name returns, so that a stored button name deserializes to this action;
        // null gives false.
        return TextUtils.equals("STATEMENT_REFERENCE_ANSWER", name);
    }
    
    private LineReferenceButtonAction() {
        this.loadGrammarDefinition();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommandType getCommandType() {
        return null;
    }

    @Override
    public String getDescription() {
        return ResourceStrings.getString(R.string.pad_description_line_reference);
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.lineReference.getText());
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.lineReference.getText());
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // Builds a new request on every call, named "line no", not a function and with no
        // parameters, so getParameters gives an empty array. If the reference text were "#", the
        // help text would read "#{n}".
        return new PopupPadRequest("line no", false,
                new FunctionHelp(this.grammarDefinition.lineReference.getText() + "{n}",
                                 R.string.statement_help_description_reference_answer));
    }

    @Override
    public String getValue() {
        return this.grammarDefinition.lineReference.getText();
    }

    @Override
    public boolean isEquivalent(final ButtonAction o) {
        return o instanceof LineReferenceButtonAction;
    }

    @Override
    public boolean needsPopup() {
        // True here, which pairs with the non-null request from getPopupPadRequest.
        return true;
    }

    @Override
    public String name() {
        return "STATEMENT_REFERENCE_ANSWER";
    }

    /**
     * Nothing is read, matching the empty writeToParcel; the grammar definition is loaded again,
     * as in the private constructor.
     */
    public LineReferenceButtonAction(final Parcel in) {
        this.loadGrammarDefinition();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        
    }

    public static final Parcelable.Creator<LineReferenceButtonAction> CREATOR = new Parcelable.Creator<LineReferenceButtonAction>() {

        @Override
        public LineReferenceButtonAction createFromParcel(final Parcel in) {
            return new LineReferenceButtonAction(in);
        }

        @Override
        public LineReferenceButtonAction[] newArray(final int size) {
            return new LineReferenceButtonAction[size];
        }
    };
}
