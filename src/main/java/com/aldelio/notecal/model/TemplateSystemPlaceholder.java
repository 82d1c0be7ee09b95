/*
 * Fixed set of date and time placeholders, each tied to a description resource, the code used in
 * its d tag, and a Joda-Time formatter built once per constant. replace and getExample both print
 * a given Date with that formatter, and parcelling stores only the ordinal. Style constants use
 * short codes such as "sd" with a locale-bound style formatter, while the others use their code
 * itself as a Joda pattern.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

import java.util.Date;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import unnamed.ResourceStrings;

public enum TemplateSystemPlaceholder implements TemplatePlaceholder {

    // arguments: date style, time style
    SHORT_DATE(R.string.template_placeholder_short_date, "sd", DateTimeFormat.forStyle("S-")),
    /**
     * In a forStyle string a dash leaves out that half, so "-S" prints only a short time and "SS"
     * prints both date and time.
     */
    SHORT_TIME(R.string.template_placeholder_short_time, "st", DateTimeFormat.forStyle("-S")),
    SHORT_DATE_TIME(R.string.template_placeholder_short_date_time, "sdt", DateTimeFormat.forStyle("SS")),

    MEDIUM_DATE(R.string.template_placeholder_medium_date, "md", DateTimeFormat.forStyle("M-")),
    MEDIUM_TIME(R.string.template_placeholder_medium_time, "mt", DateTimeFormat.forStyle("-M")),
    MEDIUM_DATE_TIME(R.string.template_placeholder_medium_date_time, "mdt", DateTimeFormat.forStyle("MM")),

    LONG_DATE(R.string.template_placeholder_long_date, "ld", DateTimeFormat.forStyle("L-")),
    LONG_TIME(R.string.template_placeholder_long_time, "lt", DateTimeFormat.forStyle("-L")),
    LONG_DATE_TIME(R.string.template_placeholder_long_date_time, "ldt", DateTimeFormat.forStyle("LL")),

    /**
     * For these constants formatString doubles as the Joda pattern, so "yyyy" prints a four-digit
     * year and "d" prints the day without a leading zero.
     */
    YEAR(R.string.template_placeholder_year, "yyyy"),
    MONTH(R.string.template_placeholder_month, "MM"),
    MONTH_NO_ZERO(R.string.template_placeholder_month_no_zero, "M"),
    MONTH_ABBREVIATED(R.string.template_placeholder_month_abbreviated, "MMM"),
    DAY(R.string.template_placeholder_day, "dd"),
    DAY_NO_ZERO(R.string.template_placeholder_day_no_zero, "d"),
    DAY_OF_WEEK(R.string.template_placeholder_day_of_week, "EEEE"),
    DAY_OF_WEEK_SHORT(R.string.template_placeholder_day_of_week_short, "E"),

    HOUR_24(R.string.template_placeholder_hour_24, "HH"),
    HOUR_12(R.string.template_placeholder_hour_12, "hh"),
    MINUTE(R.string.template_placeholder_minute, "mm"),
    SECOND(R.string.template_placeholder_second, "ss"),
    AMPM(R.string.template_placeholder_ampm, "a");

    /**
     * Reads the ordinal written by writeToParcel, so parcels depend on the constant order; an int
     * outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
     */
    public static final Creator<TemplateSystemPlaceholder> CREATOR = new Creator<TemplateSystemPlaceholder>() {
        @Override
        public TemplateSystemPlaceholder createFromParcel(Parcel source) {
            return TemplateSystemPlaceholder.values()[source.readInt()];
        }

        @Override
        public TemplateSystemPlaceholder[] newArray(int size) {
            return new TemplateSystemPlaceholder[size];
        }
    };

    final int textResourceID;
    final String formatString;
    final DateTimeFormatter formatter;

    TemplateSystemPlaceholder(final int textResourceID, final String formatString) {
        this.textResourceID = textResourceID;
        this.formatString = formatString;
        // Runs during enum class initialization, so an invalid pattern here would stop the whole
        // enum from loading.
        this.formatter = DateTimeFormat.forPattern(formatString);
    }

    /**
     * The default locale is read once when the enum initializes, so later changes to it do not
     * reach these formatters.
     */
    TemplateSystemPlaceholder(final int textResourceID, final String formatString, DateTimeFormatter formatter) {
        this.textResourceID = textResourceID;
        this.formatString = formatString;

        // bind the style formatter to the current default locale; an equal locale keeps the
        // formatter as it is
        this.formatter = formatter.withLocale(Locale.getDefault());
    }

    /**
     * target must not be null.
     */
    public String format(final Date target) {
        // A formatter without a printer throws UnsupportedOperationException("Printing not
        // supported").
        return this.formatter.print(target.getTime());
    }

    @Override
    public String replace(String template, Object substitutionValue) {
        // Casts to Date, so any other value throws ClassCastException; every occurrence of the tag
        // is replaced, so a template holding the tag twice gets the date twice.
        return template.replace(toTagString(), format((Date) substitutionValue));
    }

    @Override
    public String getExample(Object substitutionValue) {
        // The prefix and the formatted date are joined by a non-breaking space so they are not
        // split across lines.
        return ResourceStrings.getString(R.string.prefix_example) + "\u00A0" + format((Date) substitutionValue);
    }

    @Override
    public int getText() {
        return textResourceID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toTagString() {
        // Produces exactly the text that the parser's date pattern matches, so a parsed
        // placeholder finds its own tag in replace.
        return "<d f=\"" + formatString + "\">";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
