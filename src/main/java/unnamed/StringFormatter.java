package unnamed;

/** String resources by id, for code that holds no Context; the same lookups as ResourceStrings. */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String getString(int resId) {
        return ResourceStrings.getString(resId);
    }

    public static String format(int resId, Object... args) {
        return ResourceStrings.format(resId, args);
    }
}
