/*
 * Each constant wraps the java.math.RoundingMode of the same name, so arithmetic code can take the
 * library mode from getMode.
 */
package com.aldelio.notecal.model;

/**
 * The rounding settings of results and tax, each standing for a java.math.RoundingMode.
 */
public enum RoundingMode {
    UP(java.math.RoundingMode.UP),
    DOWN(java.math.RoundingMode.DOWN),
    HALF_UP(java.math.RoundingMode.HALF_UP),
    HALF_EVEN(java.math.RoundingMode.HALF_EVEN),
    HALF_DOWN(java.math.RoundingMode.HALF_DOWN),
    CEILING(java.math.RoundingMode.CEILING),
    FLOOR(java.math.RoundingMode.FLOOR);

    private final java.math.RoundingMode mode;

    RoundingMode(java.math.RoundingMode mode) {
        this.mode = mode;
    }

    public java.math.RoundingMode getMode() {
        return mode;
    }
}
