package com.aldelio.notecal.ui.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Holds the list item dialog for the click of its save button (ClickDispatcher's default kind).
 */
public final class ListItemHolder {
    public final DialogFragment dialog;

    public ListItemHolder(DialogFragment dialog) {
        this.dialog = dialog;
    }
}
