/*
 * Defines a keypad button that inserts a currency conversion function between two Currency values.
 * The function name comes from from.functionName(to) and is used as the button label, the inserted
 * text, the popup's function help and the action's id. Only the two currency names are written to
 * a Parcel, and the name and appearance are recomputed when it is read. Two actions are equivalent
 * when they convert between the same pair of currencies.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;

import unnamed.Currency;

public final class CurrencyConverterButtonAction implements ButtonAction
{
  public static final Creator<CurrencyConverterButtonAction> CREATOR = new Creator<CurrencyConverterButtonAction>()
  {
    @Override
    public CurrencyConverterButtonAction createFromParcel(Parcel source)
    {
      return new CurrencyConverterButtonAction(source);
    }

    @Override
    public CurrencyConverterButtonAction[] newArray(int size)
    {
      return new CurrencyConverterButtonAction[size];
    }
  };

  private final Currency from;
  private final Currency to;
  /**
   * Cached result of from.functionName(to); name(), id(), getValue() and the popup request all
   * build on it.
   */
  private final String functionName;
  private final KeypadAppearance keypadAppearance;

  public CurrencyConverterButtonAction(Currency from, Currency to)
  {
    this.from = from;
    this.to = to;
    this.functionName = from.functionName(to);
    this.keypadAppearance = new KeypadAppearance(from.functionName(to));
  }

  /**
   * Restores the currencies by name with Currency.valueOf, in the order writeToParcel wrote them,
   * and then derives the function name and appearance exactly as the main constructor does.
   */
  public CurrencyConverterButtonAction(Parcel source)
  {
    this.from = Currency.valueOf(source.readString());
    this.to = Currency.valueOf(source.readString());
    this.functionName = from.functionName(to);
    this.keypadAppearance = new KeypadAppearance(from.functionName(to));
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Only the enum names are written; everything else is recomputed when the Parcel is read.
    dest.writeString(this.from.name());
    dest.writeString(this.to.name());
  }

  @Override
  public String getDescription()
  {
    return "";
  }

  @Override
  public KeypadAppearance getKeypadAppearance()
  {
    return this.keypadAppearance;
  }

  @Override
  public KeypadAppearance getPopupKeypadAppearance()
  {
    return getKeypadAppearance();
  }

  @Override
  public PopupPadRequest getPopupPadRequest()
  {
    // Builds a popup for the function that shows help with the signature functionName(x). The help
    // gets the two currency names as format arguments and describes one parameter, and the popup
    // is also told that the parameter is named "x".
    PopupPadRequest popupPadRequest = new PopupPadRequest(functionName, true, new FunctionHelp(new StringBuilder().append(functionName).append("(x)").toString(),
        R.string.function_help_description_currency_converter,
        R.string.function_help_return_value_currency_converter,
        new String[] {from.name(), to.name()})
          .param(R.string.function_help_parameter1_name_currency_converter
        , R.string.function_help_parameter1_description_currency_converter)
        , new String[] {"x"});
    return popupPadRequest;
  }

  @Override
  public String getValue()
  {
    // Inserts the function name followed by an empty argument list "()".
    return new StringBuilder().append(this.functionName).append("()").toString();
  }

  /**
   * The id is the function name, so ButtonDefinition stores this action in a Parcel or JSON as
   * that name.
   */
  @Override
  public String id()
  {
    return name();
  }

  @Override
  public boolean isEquivalent(ButtonAction other)
  {
    if (!(other instanceof CurrencyConverterButtonAction))
    {
      return false;
    }

    CurrencyConverterButtonAction otherAction = (CurrencyConverterButtonAction) other;

    // Currencies are compared by identity; the cached name and appearance are not compared.
    return this.from == otherAction.from && this.to == otherAction.to;
  }

  @Override
  public String name()
  {
    return this.functionName;
  }

  @Override
  public boolean needsPopup()
  {
    return true;
  }

  @Override
  public KeypadButtonType getKeypadButtonType()
  {
    return KeypadButtonType.FUNCTION;
  }

  @Override
  public CommandType getCommandType()
  {
    // Returns null because this button inserts a function rather than running an editor command.
    return null;
  }
}
