/*
 * Three keypad menu sizes, each pairing a label font size in sp with an icon size in dp; both grow
 * from SMALL to LARGE.
 */
package com.aldelio.notecal.model;

public enum KeypadMenuSize {
    SMALL(18, 24),
    MEDIUM(20, 30),
    LARGE(22, 36);

    private final int fontSizeSP;
    private final int iconSizeDP;

    KeypadMenuSize(final int fontSizeSP, final int iconSizeDP) {
        this.fontSizeSP = fontSizeSP;
        this.iconSizeDP = iconSizeDP;
    }

    public int getFontSizeSP() {
        return fontSizeSP;
    }

    public int getIconSizeDP() {
        return iconSizeDP;
    }
}
