/*
 * Deprecated pair of line reference symbols, each keeping its character and the same character as
 * a one-character string.
 */
package com.aldelio.notecal.model;

@Deprecated
public enum LineReferenceSymbol {
    DOLLAR('$'),
    SHARP('#');

    private final String symbolString;
    private final char symbol;

    private LineReferenceSymbol(final char symbol) {
        this.symbol = symbol;
        this.symbolString = String.valueOf(symbol);
    }
}
