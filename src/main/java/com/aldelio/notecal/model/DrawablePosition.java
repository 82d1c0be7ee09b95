package com.aldelio.notecal.model;

/**
 * Where a button's image sits relative to its label.
 */
public enum DrawablePosition {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
