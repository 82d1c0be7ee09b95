package unnamed;

/**
 * Fails an unexpected state: every member throws IllegalStateException. The two-argument forms
 * put the value after the message prefix ("Unexpected resultsType=" + name).
 */
public final class Logger5 {

    private Logger5() {
    }

    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    public static void log(String value, String prefix) {
        log(prefix + value);
    }

    public static void reportUnexpected(String value, String prefix) { log(value, prefix); }
    public static void logPrefixed(String value, String prefix) { log(value, prefix); }
    public static void i(String message) { log(message); }
    public static void error(String message) { log(message); }
}
