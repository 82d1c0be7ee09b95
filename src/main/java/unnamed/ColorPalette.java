/*
 * Names 47 palette entries, each copied from a ToneTable constant when the class initializes; no
 * entry computes its own value. Several entries share one tone, so editing a ToneTable value
 * changes every entry that points at it. Repointing one entry leaves the entries that share its
 * value unchanged.
 */
package unnamed;

public abstract class ColorPalette {
    public static final long paletteColor01 = ToneTable.tone01;
    public static final long paletteColor02 = ToneTable.tone02;
    public static final long paletteColor03 = ToneTable.tone03;
    public static final long paletteColor04 = ToneTable.tone04;
    public static final long paletteColor05 = ToneTable.tone05;

    public static final long paletteColor06 = ToneTable.tone06;
    public static final long paletteColor07 = ToneTable.tone07;
    public static final long paletteColor08 = ToneTable.tone08;
    public static final long paletteColor09 = ToneTable.tone09;
    public static final long paletteColor10 = ToneTable.tone10;

    public static final long paletteColor11 = ToneTable.tone11;
    /**
     * paletteColor11 and paletteColor12 hold the same value, tone11. From here on the palette
     * index and the tone number drift apart, so paletteColor13 is tone12.
     */
    public static final long paletteColor12 = ToneTable.tone11;
    public static final long paletteColor13 = ToneTable.tone12;
    public static final long paletteColor14 = ToneTable.tone13;
    public static final long paletteColor15 = ToneTable.tone14;

    public static final long paletteColor16 = ToneTable.tone14;
    public static final long paletteColor17 = ToneTable.tone15;
    /**
     * paletteColor18 reuses tone07, the same value as paletteColor07, instead of taking a new
     * tone.
     */
    public static final long paletteColor18 = ToneTable.tone07;
    public static final long paletteColor19 = ToneTable.tone16;
    public static final long paletteColor20 = ToneTable.tone17;

    public static final long paletteColor21 = ToneTable.tone18;
    public static final long paletteColor22 = ToneTable.tone18;
    public static final long paletteColor23 = ToneTable.tone19;
    public static final long paletteColor24 = ToneTable.tone20;
    public static final long paletteColor25 = ToneTable.tone21;

    public static final long paletteColor26 = ToneTable.tone22;
    public static final long paletteColor27 = ToneTable.tone23;
    public static final long paletteColor28 = ToneTable.tone23;
    /**
     * paletteColor29 repeats tone05, which paletteColor05 already uses.
     */
    public static final long paletteColor29 = ToneTable.tone05;
    public static final long paletteColor30 = ToneTable.tone24;

    public static final long paletteColor31 = ToneTable.tone25;
    public static final long paletteColor32 = ToneTable.tone26;
    public static final long paletteColor33 = ToneTable.tone26;
    public static final long paletteColor34 = ToneTable.tone27;
    /**
     * paletteColor35 and paletteColor36 both repeat tone01, so three entries (01, 35 and 36) share
     * one value.
     */
    public static final long paletteColor35 = ToneTable.tone01;
    public static final long paletteColor36 = ToneTable.tone01;

    public static final long paletteColor37 = ToneTable.tone28;
    public static final long paletteColor38 = ToneTable.tone29;
    public static final long paletteColor39 = ToneTable.tone30;
    public static final long paletteColor40 = ToneTable.tone31;
    public static final long paletteColor41 = ToneTable.tone32;

    public static final long paletteColor42 = ToneTable.tone33;
    public static final long paletteColor43 = ToneTable.tone34;
    public static final long paletteColor44 = ToneTable.tone35;
    /**
     * paletteColor45 and paletteColor46 share tone36, and the last entry, paletteColor47, ends the
     * mapping at tone37.
     */
    public static final long paletteColor45 = ToneTable.tone36;
    public static final long paletteColor46 = ToneTable.tone36;
    public static final long paletteColor47 = ToneTable.tone37;
}
