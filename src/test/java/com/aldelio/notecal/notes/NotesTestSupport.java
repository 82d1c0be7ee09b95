package com.aldelio.notecal.notes;

import android.content.Context;

import java.util.ArrayList;

import unnamed.NoteDatabaseHelper;

/** Gives each test its own notes database. */
public final class NotesTestSupport {
    /**
     * Helpers of earlier tests stay referenced: NoteDatabaseHelper.finalize closes whatever helper
     * is current when an old one is collected.
     */
    private static final ArrayList<NoteDatabaseHelper> EARLIER = new ArrayList<>();

    private NotesTestSupport() {
    }

    /** After a test: the next caller of NoteDatabaseHelper.getInstance opens its own database. */
    public static void releaseDatabase() {
        EARLIER.add(NoteDatabaseHelper.instance);
        NoteDatabaseHelper.instance = null;
    }

    public static NoteDatabaseHelper freshDatabase(Context context) {
        EARLIER.add(NoteDatabaseHelper.instance);
        NoteDatabaseHelper.instance = null;
        return NoteDatabaseHelper.getInstance(context);
    }
}
