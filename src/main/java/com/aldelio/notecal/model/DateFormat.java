package com.aldelio.notecal.model;

/** The date format of inserted dates: the locale's short or medium form, or the custom pattern (COMPUTATION_DATE_FORMAT_CUSTOM). */
public enum DateFormat {
    SHORT, MEDIUM, CUSTOM;

    /** The locale's SHORT or MEDIUM date; CUSTOM is formatted by its pattern where it is read. */
    public String format(java.util.Date date) {
        int style = this == SHORT ? java.text.DateFormat.SHORT : java.text.DateFormat.MEDIUM;
        return java.text.DateFormat.getDateInstance(style).format(date);
    }
}
