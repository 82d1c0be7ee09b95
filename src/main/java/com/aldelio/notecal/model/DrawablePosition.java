package com.aldelio.notecal.model;

/**
 * Where a keypad appearance's image sits on its button.
 */
public enum DrawablePosition {
    CENTER
}
