/*
 * Pairs a font family with a style and builds the matching Typeface once, when the enum loads. A
 * null family means the system default family.
 */
package com.aldelio.notecal.model;

import android.graphics.Typeface;

public enum FontType
{
    DEFAULT(null, Typeface.NORMAL), DEFAULT_BOLD(null, Typeface.BOLD), DEFAULT_ITALIC(null, Typeface.ITALIC),
    SERIF("serif", Typeface.NORMAL), SERIF_BOLD("serif", Typeface.BOLD), SERIF_ITALIC("serif", Typeface.ITALIC),
    SANS_SERIF("sans-serif", Typeface.NORMAL), SANS_SERIF_BOLD("sans-serif", Typeface.BOLD), SANS_SERIF_ITALIC("sans-serif", Typeface.ITALIC),
    MONOSPACE("monospace", Typeface.NORMAL), MONOSPACE_BOLD("monospace", Typeface.BOLD), MONOSPACE_ITALIC("monospace", Typeface.ITALIC),
    ;

    private final String fontFamily;

    private final int fontStyle;

    private final Typeface typeface;

    FontType(String fontFamily, int fontStyle)
    {
        this.fontFamily = fontFamily;
        this.typeface = Typeface.create(this.fontFamily, fontStyle);
        // Reads the style back from the created Typeface rather than storing the requested one, so
        // getFontStyle reports what Typeface.create actually produced.
        this.fontStyle = this.typeface.getStyle();
    }

    public int getFontStyle()
    {
        return fontStyle;
    }

    public Typeface getTypeface()
    {
        return typeface;
    }
}
