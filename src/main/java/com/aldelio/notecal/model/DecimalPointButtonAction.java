/*
 * Button action for the decimal point key; its label, popup label and value all come from the
 * decimal point symbol of the stored grammar definition. Each instance reads the grammar once, at
 * construction, so a later change in the preferences reaches INSTANCE only after
 * loadGrammarDefinition is called again.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public class DecimalPointButtonAction extends DynamicButtonAction
{
    public static final DecimalPointButtonAction INSTANCE = new DecimalPointButtonAction();

    private DecimalPointButtonAction()
    {
        super();
        this.loadGrammarDefinition();
    }

    /**
     * Matches the string name() returns, so only DECIMAL_POINT deserializes to this action.
     */
    public static boolean canDeserialize(String actionName)
    {
        return TextUtils.equals("DECIMAL_POINT", actionName);
    }

    @Override
    public CommandType getCommandType()
    {
        return null;
    }

    @Override
    public String getDescription()
    {
        return ResourceStrings.getString(R.string.pad_description_decimal_point);
    }

    @Override
    public KeypadAppearance getKeypadAppearance()
    {
        return new KeypadAppearance(this.grammarDefinition.decimalPoint.getText());
    }

    @Override
    public KeypadButtonType getKeypadButtonType()
    {
        return KeypadButtonType.TEXT;
    }

    /**
     * Returns no popup request, which is consistent with needsPopup returning false.
     */
    @Override
    public PopupPadRequest getPopupPadRequest()
    {
        return null;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance()
    {
        return new KeypadAppearance(this.grammarDefinition.decimalPoint.getText());
    }

    @Override
    public String getValue()
    {
        return this.grammarDefinition.decimalPoint.getText();
    }

    /**
     * Any two instances are equivalent because they carry no state of their own.
     */
    @Override
    public boolean isEquivalent(ButtonAction action)
    {
        return (action instanceof DecimalPointButtonAction);
    }

    @Override
    public boolean needsPopup()
    {
        return false;
    }

    @Override
    public String name()
    {
        return "DECIMAL_POINT";
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing. The new
     * instance takes its grammar from the preference store instead.
     */
    public DecimalPointButtonAction(Parcel src)
    {
        super();
        this.loadGrammarDefinition();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        /* empty */
    }

    public static final Parcelable.Creator<DecimalPointButtonAction> CREATOR = new Parcelable.Creator<DecimalPointButtonAction>() {
        public DecimalPointButtonAction createFromParcel(Parcel in) {
            return new DecimalPointButtonAction(in);
        }

        public DecimalPointButtonAction[] newArray(int size) {
            return new DecimalPointButtonAction[size];
        }
    };
}
