package unnamed;

import android.util.Log;

/**
 * Argument and state checks.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Logs, without throwing, that a count differs from the expected one.
     */
    public static void check(int expected, String expectedLabel, String actualLabel, int actual) {
        if (expected != actual) {
            Log.e("Checks", expectedLabel + expected + actualLabel + actual);
        }
    }
}
