package unnamed;

/**
 * Fails a broken invariant: every member throws IllegalStateException with the message (as the
 * bindings' "Bindings already cleared." or a dialog host that lacks its listener). The callers
 * name this one action under several names.
 */
public final class Logger3 {

    private Logger3() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) { illegalState(message); }
    public static void fail(String message) { illegalState(message); }
    public static void warn(String message) { illegalState(message); }
    public static void warning(String message) { illegalState(message); }
    public static void v(String message) { illegalState(message); }
    public static void verbose(String message) { illegalState(message); }
    public static void log(String message) { illegalState(message); }
    public static void logError(String message) { illegalState(message); }
    public static void report(String message) { illegalState(message); }
    public static void reportError(String message) { illegalState(message); }
    public static void reportIllegalState(String message) { illegalState(message); }
    public static void report(Object... parts) { StringBuilder b = new StringBuilder(); for (Object p : parts) b.append(p); illegalState(b.toString()); }
}
