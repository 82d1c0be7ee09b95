/*
 * Loading this class creates the ConstraintTracker tag through ErrorLogger.createTag and discards
 * the result.
 */
package unnamed;

public abstract class ConstraintTrackerLogTag {

    public static final int DEFAULT_FLAG = 0;

    static {
        ErrorLogger.createTag("ConstraintTracker");
    }
}
