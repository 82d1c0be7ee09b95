/*
 * Enumerates the two screen orientations, pairing each with a lowercase string value and the
 * keypad orientation of the same name.
 */
package com.aldelio.notecal.model;

public enum ScreenOrientation {
    PORTRAIT("portrait", KeypadOrientation.PORTRAIT),
    LANDSCAPE("landscape", KeypadOrientation.LANDSCAPE);

    private final String value;
    private final KeypadOrientation keypadOrientation;

    ScreenOrientation(String value, KeypadOrientation keypadOrientation) {
        this.value = value;
        this.keypadOrientation = keypadOrientation;
    }
}
