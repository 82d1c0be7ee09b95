package com.aldelio.notecal.model;

/** The order of the file list. */
public enum FileSortCondition {
    MODIFICATION_TIME_DESC;
}
