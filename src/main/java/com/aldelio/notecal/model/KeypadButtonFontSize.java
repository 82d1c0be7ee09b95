/*
 * Each constant passes five fixed values through its constructor, and plain getters read them
 * back. The sizes rise together from SMALL to LARGE, so picking a larger constant raises every
 * caption size and image scale at once.
 */
package com.aldelio.notecal.model;

/**
 * Text sizes of keypad buttons in sp (one-character captions, longer captions, sub captions) and
 * the scales of main and sub images.
 */
public enum KeypadButtonFontSize {
    SMALL(24, 18, 10, 0.75f, 0.4f),
    MEDIUM(28, 20, 11, 0.875f, 0.45f),
    LARGE(32, 22, 12, 1.0f, 0.5f);

    /**
     * For each constant the first size is the largest and the sub caption size the smallest:
     * MEDIUM gives 28, 20 and 11 sp.
     */
    private final int numberFontSizeSP;
    private final int functionFontSizeSP;
    private final int subButtonFontSizeSP;
    /**
     * The two scales are factors, not sizes in sp: MEDIUM's main scale of 0.875 is seven eighths
     * of LARGE's 1.0.
     */
    private final float mainButtonImageScale;
    private final float subButtonImageScale;

    KeypadButtonFontSize(int numberFontSizeSP, int functionFontSizeSP, int subButtonFontSizeSP,
                         float mainButtonImageScale, float subButtonImageScale) {
        this.numberFontSizeSP = numberFontSizeSP;
        this.functionFontSizeSP = functionFontSizeSP;
        this.subButtonFontSizeSP = subButtonFontSizeSP;
        this.mainButtonImageScale = mainButtonImageScale;
        this.subButtonImageScale = subButtonImageScale;
    }

    public int getNumberFontSizeSP() {
        return numberFontSizeSP;
    }

    public int getFunctionFontSizeSP() {
        return functionFontSizeSP;
    }

    public int getSubButtonFontSizeSP() {
        return subButtonFontSizeSP;
    }

    public float getMainButtonImageScale() {
        return mainButtonImageScale;
    }

    public float getSubButtonImageScale() {
        return subButtonImageScale;
    }
}
