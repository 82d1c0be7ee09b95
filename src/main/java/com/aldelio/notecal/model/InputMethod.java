package com.aldelio.notecal.model;

/**
 * How a keypad button's sub actions are reached: a long tap opens them in a popup, a swipe up or
 * down fires them directly.
 */
public enum InputMethod {
    LONG_TAP,
    SWIPE
}
