/*
 * A named template tag whose value is picked from a comma-separated list. It extends the text tag
 * with the raw list string, which is written to a parcel after the name and read back in that same
 * order.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateListPlaceholder extends TemplateTextPlaceholder {

    public static final Parcelable.Creator<TemplateListPlaceholder> CREATOR = new Parcelable.Creator<TemplateListPlaceholder>() {
        @Override
        public TemplateListPlaceholder createFromParcel(Parcel source) {
            return new TemplateListPlaceholder(source);
        }

        @Override
        public TemplateListPlaceholder[] newArray(int size) {
            return new TemplateListPlaceholder[size];
        }
    };

    /**
     * Kept unsplit; getValues splits it on each call and toTagString writes it back verbatim.
     */
    private final String values;

    public TemplateListPlaceholder(final String name, final String values) {
        super(name);
        this.values = values;
    }

    public TemplateListPlaceholder(@NonNull Parcel source) {
        super(source);
        this.values = source.readString();
    }

    public List<String> getValues() {
        List<String> result = new ArrayList<String>();

        // String.split drops trailing empty pieces but keeps inner ones, so "a, b,,c," yields a,
        // b, an empty string and c after trimming.
        for (String value : this.values.split(",")) {
            result.add(value.trim());
        }

        return result;
    }

    @Override
    public String toTagString() {
        return "<l n=\"" + name + "\" v=\"" + values + "\">";
    }

    @Override
    public int getText() {
        return R.string.template_placeholder_description_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The superclass writes the name first, and the parcel constructor reads the name and then
        // the values, so the two orders must stay in step.
        super.writeToParcel(dest, flags);
        dest.writeString(this.values);
    }
}
