/*
 * Groups keypad button actions into categories, each tied to a string resource naming it.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

public enum ButtonActionCategory {
    NUMBER(R.string.button_action_category_number),
    OPERATOR(R.string.button_action_category_operator),
    BITWISE_OPERATION(R.string.button_action_category_bitwise_operation),
    MATHEMATICAL_FUNCTION(R.string.button_action_category_mathematical_function),
    TRIGONOMETRIC_FUNCTION(R.string.button_action_category_trigonometric_function),
    AGGREGATE_FUNCTION(R.string.button_action_category_aggregate_function),
    FINANCE_FUNCTION(R.string.button_action_category_finance_function),
    UNIT_CONVERTER_FUNCTION(R.string.button_action_category_unit_converter_function),
    CURRENCY_CONVERTER_FUNCTION(R.string.button_action_category_currency_converter_function),
    COMMAND(R.string.button_action_category_command),
    USER_DEFINED_CONSTANT(R.string.user_defined_constant),
    USER_DEFINED_ACTION(R.string.user_defined_action),
    USER_DEFINED_LIST(R.string.user_defined_list),
    USER_DEFINED_FUNCTION(R.string.user_defined_function),
    /**
     * OTHERS is the last visible category; HIDDEN follows it and is left out of
     * valuesWithoutHidden.
     */
    OTHERS(R.string.button_action_category_others),
    HIDDEN(R.string.button_action_category_hidden);

    private final int textResourceID;

    ButtonActionCategory(int textResourceID) {
        this.textResourceID = textResourceID;
    }

    /**
     * Returns the string resource id, not the text; the caller resolves it.
     */
    public int getText() {
        return this.textResourceID;
    }

    /**
     * Lists every constant except HIDDEN, in declaration order, as a new array on each call, so
     * callers may change it freely. A new visible category must be added here by hand or it will
     * not appear.
     */
    public static ButtonActionCategory[] valuesWithoutHidden() {
        return new ButtonActionCategory[]{NUMBER, OPERATOR, BITWISE_OPERATION, MATHEMATICAL_FUNCTION, TRIGONOMETRIC_FUNCTION, AGGREGATE_FUNCTION, FINANCE_FUNCTION, UNIT_CONVERTER_FUNCTION, CURRENCY_CONVERTER_FUNCTION, COMMAND, USER_DEFINED_CONSTANT, USER_DEFINED_ACTION, USER_DEFINED_LIST, USER_DEFINED_FUNCTION, OTHERS};
    }
}
