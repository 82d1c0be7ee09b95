package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.Reference;

/**
 * List entry whose choice dialog can be turned off. While dialogEnabled is false a click opens no
 * dialog and goes to the listener held in clickListenerReference, if it is still there.
 */
public class ListPreference extends androidx.preference.ListPreference {
    public boolean dialogEnabled = true;

    public Reference<? extends OnPreferenceClickListener> clickListenerReference;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (dialogEnabled) {
            super.onClick();
            return;
        }
        OnPreferenceClickListener listener = clickListenerReference != null ? clickListenerReference.get() : null;
        if (listener != null) {
            listener.onPreferenceClick(this);
        }
    }
}
