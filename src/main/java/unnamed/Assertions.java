package unnamed;

import android.util.Log;

/**
 * A state the code does not expect: it is logged with its stack, and the caller goes on.
 */
public final class Assertions {
    public static void fail() {
        Log.e("Assertions", "Unexpected state", new IllegalStateException());
    }
}
