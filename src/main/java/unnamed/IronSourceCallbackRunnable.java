/*
 * Runnable that, when run, passes the stored ad instance to a static method of com.ironsource.w1.
 * Size 0 calls e, and any other size calls f.
 */
package unnamed;

public final class IronSourceCallbackRunnable implements java.lang.Runnable {
    public final int size;
    public final com.ironsource.ta adInstance;

    public IronSourceCallbackRunnable(com.ironsource.ta ironSourceAdInstance, int size) {
        this.size = size;
        this.adInstance = ironSourceAdInstance;
    }

    @Override
    public final void run() {
        int size = this.size;
        com.ironsource.ta ironSourceAdInstance = this.adInstance;
        switch (size) {
            case 0 -> com.ironsource.w1.e(ironSourceAdInstance);
            default -> com.ironsource.w1.f(ironSourceAdInstance);
        }
    }
}
