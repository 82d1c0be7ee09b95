/*
 * Turns a serialized string back into a ButtonAction. toButtonAction tries, in a fixed order, the
 * static actions by id, then the single-INSTANCE actions that recognise their own strings, then
 * user-defined constants, actions, lists and functions by id, and last the unit and currency
 * converter tables. The first match wins, and null means nothing matched. The two converter tables
 * are built lazily under one class-wide lock and are never rebuilt once filled.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.LengthUnit;
import unnamed.AreaUnits;
import unnamed.MassUnit;
import unnamed.Currency;
import unnamed.EnergyUnit;
import unnamed.FuelUnits;
import unnamed.Operator;
import unnamed.SpeedUnit;
import unnamed.PressureUnits;
import unnamed.TemperatureUnit;
import unnamed.TimeUnit2;
import unnamed.VolumeUnit;
import unnamed.LineSpan;

public abstract class ButtonActionManager {

    /**
     * Null until the first lookup; after that it holds every unit type's conversion entries, keyed
     * by serialized name.
     */
    private static Map<String, LineSpan> unitConverterFunctionsMap = null;

    private static Map<String, LineSpan> currencyConverterFunctionsMap = null;

    private static Map<String, LineSpan> getCurrencyConverterFunctionsMap() {
        // Both getters lock the class, so each table is built once even when called from several
        // threads.
        synchronized (ButtonActionManager.class) {
            if (null == currencyConverterFunctionsMap) {
                currencyConverterFunctionsMap = new HashMap<>();
                // Currency.conversions is built only if still empty, then copied; the copy does
                // not follow later changes to it.
                if (Currency.conversions.isEmpty()) {
                    Currency.buildConversions();
                }

                currencyConverterFunctionsMap.putAll(Currency.conversions);
            }

            return currencyConverterFunctionsMap;
        }
    }

    private static Map<String, LineSpan> getUnitConverterFunctionsMap() {
        synchronized (ButtonActionManager.class) {
            if (null == unitConverterFunctionsMap) {
                // Unit types are merged in a fixed order; when two share a key, the later putAll
                // wins, so EnergyUnit entries override any earlier ones with the same name.
                unitConverterFunctionsMap = new HashMap<>();
                if (AreaUnits.conversions.isEmpty()) {
                    AreaUnits.buildConversions();
                }

                unitConverterFunctionsMap.putAll(AreaUnits.conversions);
                if (LengthUnit.conversions.isEmpty()) {
                    LengthUnit.buildConversions();
                }

                unitConverterFunctionsMap.putAll(LengthUnit.conversions);
                if (MassUnit.conversions.isEmpty()) {
                    MassUnit.buildConversions();
                }

                unitConverterFunctionsMap.putAll(MassUnit.conversions);
                if (SpeedUnit.conversions.isEmpty()) {
                    SpeedUnit.buildConversions();
                }

                unitConverterFunctionsMap.putAll(SpeedUnit.conversions);
                if (TemperatureUnit.CONVERSIONS.isEmpty()) {
                    // TemperatureUnit is built with initConversions and read from CONVERSIONS;
                    // otherwise the step matches the others.
                    TemperatureUnit.initConversions();
                }

                unitConverterFunctionsMap.putAll(TemperatureUnit.CONVERSIONS);
                if (TimeUnit2.CONVERSIONS.isEmpty()) {
                    TimeUnit2.buildConversions();
                }

                unitConverterFunctionsMap.putAll(TimeUnit2.CONVERSIONS);
                if (VolumeUnit.conversions.isEmpty()) {
                    VolumeUnit.buildConversions();
                }

                unitConverterFunctionsMap.putAll(VolumeUnit.conversions);
                if (FuelUnits.conversions.isEmpty()) {
                    FuelUnits.buildConversions();
                }
                unitConverterFunctionsMap.putAll(FuelUnits.conversions);
                if (PressureUnits.conversions.isEmpty()) {
                    PressureUnits.buildConversions();
                }

                unitConverterFunctionsMap.putAll(PressureUnits.conversions);
                if (EnergyUnit.conversions.isEmpty()) {
                    EnergyUnit.buildConversions();
                }

                unitConverterFunctionsMap.putAll(EnergyUnit.conversions);
            }

            return unitConverterFunctionsMap;
        }
    }

    public static ButtonAction toButtonAction(String serializedString) {
        // Static actions are checked first, so an id they know is never offered to the later
        // checks.
        ButtonAction buttonAction = StaticButtonAction.fromId(serializedString);
        if (null != buttonAction) {
            return buttonAction;
        } else if (LineReferenceButtonAction.canDeserialize(serializedString)) {
            buttonAction = LineReferenceButtonAction.INSTANCE;
        } else if (LeftCommentButtonAction.canDeserialize(serializedString)) {
            buttonAction = LeftCommentButtonAction.INSTANCE;
        } else if (RightCommentButtonAction.canDeserialize(serializedString)) {
            buttonAction = RightCommentButtonAction.INSTANCE;
        } else if (DecimalPointButtonAction.canDeserialize(serializedString)) {
            buttonAction = DecimalPointButtonAction.INSTANCE;
        } else if (ArgumentSeparatorButtonAction.canDeserialize(serializedString)) {
            buttonAction = ArgumentSeparatorButtonAction.INSTANCE;
        } else if (ThousandsSeparatorButtonAction.canDeserialize(serializedString)) {
            buttonAction = ThousandsSeparatorButtonAction.INSTANCE;
        } else if (IntermediateExpressionButtonAction.canDeserialize(serializedString)) {
            buttonAction = IntermediateExpressionButtonAction.INSTANCE;
        } else {
            // User-defined items come before converters, so a user id equal to a converter name
            // selects the user item.
            ButtonAction userAction = toUserAction(serializedString);
            if (null != userAction) {
                buttonAction = userAction;
            } else {
                // May return null, which toButtonAction passes on for an unknown string.
                buttonAction = toConverterAction(serializedString);
            }
        }

        return buttonAction;
    }

    private static ButtonAction toConverterAction(String serializedString) {
        // The unit table is searched first, so a key present in both tables yields a unit
        // converter.
        LineSpan unitFunction = getUnitConverterFunctionsMap().get(serializedString);

        if (null != unitFunction) {
            // Both entry fields must be Operator values; any other type throws ClassCastException
            // here.
            return new UnitConverterButtonAction((Operator) unitFunction.expression, (Operator) unitFunction.result);
        }
        LineSpan currencyFunction = getCurrencyConverterFunctionsMap().get(serializedString);

        if (null != currencyFunction) {
            // Currency entries must hold Currency values in both fields, for the same reason.
            return new CurrencyConverterButtonAction((Currency) currencyFunction.expression, (Currency) currencyFunction.result);
        }

        return null;
    }

    private static ButtonAction toUserAction(String serializedString) {
        // Each manager's load is called on every lookup, and the first item whose id matches is
        // used.
        for (UserDefinedConstant userDefinedConstant : UserDefinedConstantManager.load()) {
            if (TextUtils.equals(userDefinedConstant.getId(), serializedString)) {
                return new UserDefinedConstantButtonAction(userDefinedConstant);
            }
        }

        for (UserDefinedAction userDefinedAction: UserDefinedActionManager.load()) {
            if (TextUtils.equals(userDefinedAction.getId(), serializedString)) {
                return new UserDefinedActionButtonAction(userDefinedAction);
            }
        }

        for (UserDefinedList userDefinedList: UserDefinedListManager.load()) {
            if (TextUtils.equals(userDefinedList.getId(), serializedString)) {
                return new UserDefinedListButtonAction(userDefinedList);
            }
        }

        for (UserDefinedFunction userDefinedFunction : UserDefinedFunctionManager.load()) {
            if (TextUtils.equals(userDefinedFunction.getId(), serializedString)) {
                return new UserDefinedFunctionButtonAction(userDefinedFunction);
            }
        }

        // Null when no constant, action, list or function has this id.
        return null;
    }

}
