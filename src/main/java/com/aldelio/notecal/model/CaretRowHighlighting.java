package com.aldelio.notecal.model;

/** How the editor marks the row that holds the caret. */
public enum CaretRowHighlighting {
    DISABLED, BACKGROUND, UNDERLINE;
}
