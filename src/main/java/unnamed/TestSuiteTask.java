/*
 * Runnable that invokes one of two static TestSuiteActivity routines on the given activity: kind 0
 * calls c, and any other kind calls i.
 */
package unnamed;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteTask implements Runnable {
    public final TestSuiteActivity activity;
    public final int kind;

    public TestSuiteTask(TestSuiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0, negative values included, takes the default branch.
        switch (kind) {
            case 0: {
                TestSuiteActivity.c(activity);
                break;
            }
            default: {
                TestSuiteActivity.i(activity);
            }
        }
    }
}
