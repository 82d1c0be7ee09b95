package com.aldelio.notecal.model;

/** The order of the file list. */
public enum FileSortCondition {
    MODIFICATION_TIME_DESC("modification_time DESC"),
    MODIFICATION_TIME_ASC("modification_time ASC");

    private final String sql;

    FileSortCondition(String sql) { this.sql = sql; }

    /** The ORDER BY term of the note lists. */
    public String getSql() { return sql; }
}
