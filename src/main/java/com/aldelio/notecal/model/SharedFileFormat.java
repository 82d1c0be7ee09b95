package com.aldelio.notecal.model;

/** The form a note is shared in: plain text or a PNG image. */
public enum SharedFileFormat {
    TEXT, PNG;
}
