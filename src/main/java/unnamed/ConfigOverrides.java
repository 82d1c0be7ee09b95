/*
 * Merges paragraph-style overrides into an existing ParagraphStyle, where a zero int, a null
 * object or a text unit with zero type bits means "no override". merge returns the original
 * instance when nothing would change, and otherwise builds a new style that takes each field from
 * the override or, when it is unset, from the style.
 */
package unnamed;

public abstract class ConfigOverrides {
    public static final int DEFAULT_FLAGS = 0;
    public static final long DEFAULT_MASK;

    static {
        TextUnitType[] types = TextUnits.TYPES;
        // Set once from TextUnits.UNSPECIFIED when the class initialises.
        DEFAULT_MASK = TextUnits.UNSPECIFIED;
    }

    // A text unit whose type bits (value & 0xff00000000L) are zero is unspecified and keeps the style's value.
    public static final ParagraphStyle merge(ParagraphStyle style, int textAlign, int textDirection, long lineHeight,
            TextIndent textIndent, PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle,
            int lineBreak, int hyphens, TextMotion textMotion) {
        // Fast path: when every argument is unset or already equal to the style's value, the same
        // instance is returned and nothing is allocated; one differing field is enough to fall
        // through to the rebuild below.
        if (textAlign == 0 || textAlign == style.textAlign) {
            TextUnitType[] types = TextUnits.TYPES;
            if (((lineHeight & 0xff00000000L) == 0L || TextUnits.unitsEqual(lineHeight, style.lineHeight))
                    && (textIndent == null || textIndent.equals(style.textIndent))
                    && (textDirection == 0 || textDirection == style.textDirection)
                    && (platformStyle == null || platformStyle.equals(style.platformStyle))
                    && (lineHeightStyle == null || lineHeightStyle.equals(style.lineHeightStyle))
                    && (lineBreak == 0 || lineBreak == style.lineBreak)
                    && (hyphens == 0 || hyphens == style.hyphens)
                    && (textMotion == null || textMotion.equals(style.textMotion))) {
                return style;
            }
        }

        TextUnitType[] types = TextUnits.TYPES;
        // Example: for lineHeight 0x000000003F800000L the masked bits (32 to 39) are zero, so
        // style.lineHeight is kept; any value with a nonzero byte in those bits replaces it.
        long v3 = (lineHeight & 0xff00000000L) == 0L ? style.lineHeight : lineHeight;
        TextIndent v5 = textIndent == null ? style.textIndent : textIndent;
        int v1 = textAlign == 0 ? style.textAlign : textAlign;
        int v2 = textDirection == 0 ? style.textDirection : textDirection;
        PlatformParagraphStyle v1_1 = style.platformStyle;
        // The style's platform style fills in only when no override is passed; when both are null
        // the merged style gets null.
        if (v1_1 != null && platformStyle == null) {
            platformStyle = v1_1;
        }

        LineHeightStyle v0 = lineHeightStyle == null ? style.lineHeightStyle : lineHeightStyle;
        int v7 = lineBreak == 0 ? style.lineBreak : lineBreak;
        int v8 = hyphens == 0 ? style.hyphens : hyphens;
        TextMotion v9 = textMotion == null ? style.textMotion : textMotion;

        return new ParagraphStyle(v1, v2, v3, v5, platformStyle, v0, v7, v8, v9);
    }
}
