package com.aldelio.notecal.model;

/** The date format of inserted dates: the locale's short or medium form, or the custom pattern (COMPUTATION_DATE_FORMAT_CUSTOM). */
public enum DateFormat {
    SHORT, MEDIUM, CUSTOM;
}
