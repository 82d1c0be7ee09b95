/*
 * Describes a keypad text button that inserts the active grammar's left comment marker, with no
 * popup and no command type. One shared instance is built through the private constructor, and a
 * parcel can rebuild another. Both constructors call loadGrammarDefinition before any getter reads
 * grammarDefinition. The serialized name LEFT_COMMENT is what canDeserialize checks and what name
 * returns.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

/**
 * Keypad button that inserts the grammar's comment marker. Its label, popup label and inserted
 * text all come from grammarDefinition.leftComment.
 */
public class LeftCommentButtonAction extends DynamicButtonAction {

    /**
     * Shared instance; class initialization runs the private constructor once, so
     * loadGrammarDefinition runs once for it.
     */
    public static final LeftCommentButtonAction INSTANCE = new LeftCommentButtonAction();

    /**
     * Must accept exactly the string that name returns, so a stored button name maps back to this
     * action; the match is case-sensitive and null gives false.
     */
    public static boolean canDeserialize(final String name) {
        return TextUtils.equals("LEFT_COMMENT", name);
    }
    
    private LeftCommentButtonAction() {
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
        return ResourceStrings.getString(R.string.pad_description_left_comment);
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.leftComment.getText());
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return KeypadButtonType.TEXT;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        return new KeypadAppearance(this.grammarDefinition.leftComment.getText());
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // No popup request, which agrees with needsPopup returning false.
        return null;
    }

    @Override
    public String getValue() {
        return this.grammarDefinition.leftComment.getText();
    }

    @Override
    public boolean isEquivalent(final ButtonAction o) {
        return o instanceof LeftCommentButtonAction;
    }

    @Override
    public boolean needsPopup() {
        return false;
    }

    @Override
    public String name() {
        return "LEFT_COMMENT";
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing; the grammar
     * definition is loaded again instead.
     */
    public LeftCommentButtonAction(final Parcel in) {
        this.loadGrammarDefinition();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        
    }

    public static final Parcelable.Creator<LeftCommentButtonAction> CREATOR = new Parcelable.Creator<LeftCommentButtonAction>() {

        @Override
        public LeftCommentButtonAction createFromParcel(final Parcel in) {
            return new LeftCommentButtonAction(in);
        }

        @Override
        public LeftCommentButtonAction[] newArray(final int size) {
            return new LeftCommentButtonAction[size];
        }
    };
}
