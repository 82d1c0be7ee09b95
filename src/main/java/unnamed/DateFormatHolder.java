package unnamed;

import java.text.DateFormat;

/** The date and time format of the file lists. */
public final class DateFormatHolder {
    public static final DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    private DateFormatHolder() {
    }
}
