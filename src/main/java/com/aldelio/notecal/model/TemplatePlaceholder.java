/*
 * Contract for template tags: each can be parcelled, renders its own tag string, substitutes a
 * value into a template and supplies a description resource.
 */
package com.aldelio.notecal.model;

import android.os.Parcelable;

public interface TemplatePlaceholder extends Parcelable {
    String replace(String template, Object substitutionValue);
    String getExample(Object substitutionValue);
    int getText();
    String toTagString();
}
