/*
 * A free-text template tag identified by name: replace swaps every occurrence of the tag for the
 * value's toString, and the name is the only state written to and read from a parcel.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

public class TemplateTextPlaceholder implements TemplatePlaceholder {

    public static final Parcelable.Creator<TemplateTextPlaceholder> CREATOR = new Parcelable.Creator<TemplateTextPlaceholder>() {
        @Override
        public TemplateTextPlaceholder createFromParcel(Parcel source) {
            return new TemplateTextPlaceholder(source);
        }

        @Override
        public TemplateTextPlaceholder[] newArray(int size) {
            return new TemplateTextPlaceholder[size];
        }
    };

    /**
     * Protected so TemplateListPlaceholder can build its own tag string from it.
     */
    protected final String name;

    public TemplateTextPlaceholder(final String name) {
        this.name = name;
    }

    /**
     * Reads the name first; subclasses read their own fields after calling this constructor.
     */
    public TemplateTextPlaceholder(@NonNull Parcel source) {
        this.name = source.readString();
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String replace(String template, Object substitutionValue) {
        // A null substitution value throws NullPointerException from toString.
        return template.replace(toTagString(), substitutionValue.toString());
    }

    @Override
    public String getExample(Object substitutionValue) {
        return "";
    }

    @Override
    public int getText() {
        return R.string.template_placeholder_description_text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toTagString() {
        // Matches the t form of the parser's user pattern, so the name "who" gives <t n="who">.
        return "<t n=\"" + name + "\">";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.name);
    }
}
