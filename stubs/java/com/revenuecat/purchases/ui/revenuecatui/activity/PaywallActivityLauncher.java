// Stand-in for RevenueCat's paywall and purchase restore (billing is not rebuilt here): launching shows no store
// and sells nothing, restoring finds nothing; the result handler is told at once that the user stays unpaid. Only
// test code may report a purchase, by setting the package-private field testPurchased.
package com.revenuecat.purchases.ui.revenuecatui.activity;

public class PaywallActivityLauncher {
    static boolean testPurchased;

    private final PaywallResultHandler resultHandler;

    public PaywallActivityLauncher(Object host, PaywallResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void launch() {
        resultHandler.onActivityResult(testPurchased ? PaywallResult.PURCHASED : PaywallResult.CANCELLED);
    }

    public void restorePurchases() {
        launch();
    }
}
