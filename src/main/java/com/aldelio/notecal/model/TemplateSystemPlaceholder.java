package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import org.joda.time.format.a;

import unnamed.DateFormatter;
import unnamed.DatePrinter;
import unnamed.ResourceStrings;
import unnamed.Assertions2;

public enum TemplateSystemPlaceholder implements TemplatePlaceholder {

    // arguments: date style, time style
    SHORT_DATE(R.string.template_placeholder_short_date, "sd", a.a(3, 4)),
    /**
     * Entries may be reordered only together with every parcel reader: parceling writes and reads
     * the ordinal.
     */
    SHORT_TIME(R.string.template_placeholder_short_time, "st", a.a(4, 3)),
    SHORT_DATE_TIME(R.string.template_placeholder_short_date_time, "sdt", a.a(3, 3)),

    MEDIUM_DATE(R.string.template_placeholder_medium_date, "md", a.a(2, 4)),
    MEDIUM_TIME(R.string.template_placeholder_medium_time, "mt", a.a(4, 2)),
    MEDIUM_DATE_TIME(R.string.template_placeholder_medium_date_time, "mdt", a.a(2, 2)),

    LONG_DATE(R.string.template_placeholder_long_date, "ld", a.a(1, 4)),
    LONG_TIME(R.string.template_placeholder_long_time, "lt", a.a(4, 1)),
    LONG_DATE_TIME(R.string.template_placeholder_long_date_time, "ldt", a.a(1, 1)),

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

    public static final Creator<TemplateSystemPlaceholder> CREATOR = new Creator<TemplateSystemPlaceholder>() {
        @Override
        public TemplateSystemPlaceholder createFromParcel(Parcel source) {
            // The ordinal written by writeToParcel indexes values(), so the constant order must
            // match between writer and reader.
            return TemplateSystemPlaceholder.values()[source.readInt()];
        }

        @Override
        public TemplateSystemPlaceholder[] newArray(int size) {
            return new TemplateSystemPlaceholder[size];
        }
    };

    final int textResourceID;
    final String formatString;
    final DateFormatter formatter;

    /**
     * The formatter is built from the entry's own pattern letters, such as "yyyy" or "EEEE".
     */
    TemplateSystemPlaceholder(final int textResourceID, final String formatString) {
        this.textResourceID = textResourceID;
        this.formatString = formatString;
        this.formatter = a.b(formatString);
    }

    /**
     * Runs once, when the enum class is initialised. A later change of the default locale does not
     * reach these style formatters.
     */
    TemplateSystemPlaceholder(final int textResourceID, final String formatString, DateFormatter formatter) {
        this.textResourceID = textResourceID;
        this.formatString = formatString;

        // bind the style formatter to the current default locale
        Locale currentLocale = Locale.getDefault();
        // Covers both locales being null, or equal locale objects. Only a differing locale
        // triggers a rebuilt formatter.
        if (currentLocale == formatter.locale || (currentLocale != null && currentLocale.equals(formatter.locale))) {
            this.formatter = formatter;
        } else {
            this.formatter = new DateFormatter(
                    formatter.printer,
                    formatter.parser,
                    currentLocale,
                    formatter.chronology,
                    formatter.zone
            );
        }
    }

    /**
     * target must not be null; the formatter is read once into a local so one call uses a single
     * instance.
     */
    public String format(final Date target) {
        DateFormatter formatter = this.formatter;
        long time = target.getTime();
        DatePrinter printer = formatter.printer;
        // Without a printer nothing can be formatted.
        if (printer != null) {
            StringBuilder builder = new StringBuilder(printer.estimatePrintedLength());
            try {
                formatter.printTo(builder, time, null);
            } catch (IOException e) {
                // appending to a StringBuilder does not fail
            }
            return builder.toString();
        }
        Assertions2.fail("Printing not supported");
        return null;
    }

    @Override
    public String replace(String template, Object substitutionValue) {
        // Replaces every occurrence of this tag; substitutionValue must be a Date or the cast
        // throws ClassCastException.
        return template.replace(toTagString(), format((Date) substitutionValue));
    }

    @Override
    public String getExample(Object substitutionValue) {
        // The no-break space keeps the prefix and the sample date from being wrapped onto separate
        // lines.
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
        // Must match SYSTEM_PLACEHOLDER_PATTERN in the parser, or parse and replace fall out of
        // step.
        return "<d f=\"" + formatString + "\">";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only the ordinal is written; see CREATOR for the matching read.
        dest.writeInt(this.ordinal());
    }
}
