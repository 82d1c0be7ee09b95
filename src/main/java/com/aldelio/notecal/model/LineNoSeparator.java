package com.aldelio.notecal.model;

/** The separator written between a line number and its line when a note is shared. */
public enum LineNoSeparator {
    COLON(":", ":"),
    PERIOD(".", "."),
    SPACE(" ", " "),
    // The share dialog's drop-down lists "|", ":" and "TAB" as the signs.
    VERTICAL_BAR("|", "|"),
    TAB("TAB", "\t");

    private final String sign;
    private final String separator;

    LineNoSeparator(String sign, String separator) {
        this.sign = sign;
        this.separator = separator;
    }

    /** The text written between a line number and its line. */
    public String getSeparator() {
        return this.separator;
    }

    public String getSign() {
        return this.sign;
    }

    /** The separator whose sign is the given text, or COLON when none matches. */
    public static LineNoSeparator fromSign(String sign) {
        for (LineNoSeparator separator : values()) {
            if (separator.sign.equals(sign)) return separator;
        }
        return COLON;
    }
}
