package com.aldelio.notecal.model;

/** The separator written between a line number and its line when a note is shared. */
public enum LineNoSeparator {
    COLON(":"),
    PERIOD("."),
    SPACE(" "),
    TAB("\t");

    private final String sign;

    LineNoSeparator(String sign) {
        this.sign = sign;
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
