package com.aldelio.notecal.model;

/**
 * The kinds of keypad page; the pager builds a fragment per kind by ordinal.
 */
public enum KeypadType {
    BUTTON_PAD,
    UNIT_CONVERTER_PAD,
    CURRENCY_CONVERTER_PAD
}
