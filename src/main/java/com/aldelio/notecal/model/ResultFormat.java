/*
 * Lists the supported number layouts, each pairing an integer grouping pattern, a sample
 * rendering, and its grouping and decimal separator characters. toString returns the sample, and
 * fromString accepts either that sample or the constant name. A value that was displayed or stored
 * therefore maps back to its constant.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

public enum ResultFormat {
    NO_SEPARATE_DOT("##0", "1234567.89", ',', '.'),
    NO_SEPARATE_COMMA("##0", "1234567,89", '.', ','),
    COMMA_DOT("#,##0", "1,234,567.89", ',', '.'),
    /**
     * Groups by four digits, as its sample 123,4567.89 shows.
     */
    COMMA_DOT_JP("#,###0", "123,4567.89", ',', '.'),
    DOT_COMMA("#,##0", "1.234.567,89", '.', ','),
    /**
     * U+202F is the narrow no-break space, so a grouped number is not split across lines.
     */
    SPACE_COMMA("#,##0", "1\u202f234\u202f567,89", '\u202f', ','),
    SINGLE_QUOTE_DOT("#,##0", "1'234'567.89", '\'', '.'),
    INDIAN("##,##,##0", "12,34,567.89", ',', '.'),
    ;

    private final String integerFormat;
    private final String example;
    private final char   groupingSeparator;
    private final char   decimalSeparator;

    /**
     * Checks each constant in declared order against its sample, then its name; the first match
     * wins, and null is returned when nothing matches. Example: "1.234.567,89" gives DOT_COMMA and
     * "INDIAN" gives INDIAN.
     */
    public static ResultFormat fromString(final String value) {
        for (ResultFormat resultFormat : ResultFormat.values()) {
            if (TextUtils.equals(resultFormat.example, value)) {
                return resultFormat;
            }
            if (TextUtils.equals(resultFormat.name(), value)) {
                return resultFormat;
            }
        }
        return null;
    }

    ResultFormat(final String integerFormat, final String example, final char groupingSeparator, final char decimalSeparator) {
        this.integerFormat = integerFormat;
        this.example = example;
        this.groupingSeparator = groupingSeparator;
        this.decimalSeparator = decimalSeparator;
    }

    public char getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public String getDecimalSeparatorAsString() {
        return String.valueOf(this.decimalSeparator);
    }

    public String getExample() {
        return this.example;
    }

    public char getGroupingSeparator() {
        return this.groupingSeparator;
    }

    public String getGroupingSeparatorAsString() {
        return String.valueOf(this.groupingSeparator);
    }

    public String getIntegerFormat() {
        return this.integerFormat;
    }

    @Override
    public String toString() {
        return this.example;
    }
}
