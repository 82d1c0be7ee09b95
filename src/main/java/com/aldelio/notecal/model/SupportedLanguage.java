/*
 * Lists the selectable languages, each holding a Locale; SYSTEM_DEFAULT holds none, so getLocale
 * returns null for it, as its @Nullable marks.
 */
package com.aldelio.notecal.model;

import androidx.annotation.Nullable;

import java.util.Locale;

public enum SupportedLanguage {
    SYSTEM_DEFAULT(null),
    US(Locale.US);

    final Locale locale;

    SupportedLanguage(final Locale locale) {
        this.locale = locale;
    }

    @Nullable
    public Locale getLocale() {
        return this.locale;
    }
}
