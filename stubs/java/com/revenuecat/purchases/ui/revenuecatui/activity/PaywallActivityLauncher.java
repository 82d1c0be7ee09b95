// Stand-in for RevenueCat's paywall and purchase restore (billing is not rebuilt here): launching shows no store
// and sells nothing, restoring finds nothing; the result handler is told at once that the user stays unpaid.
package com.revenuecat.purchases.ui.revenuecatui.activity;

public class PaywallActivityLauncher {
    private final PaywallResultHandler resultHandler;

    public PaywallActivityLauncher(Object host, PaywallResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void launch() {
        resultHandler.onActivityResult(PaywallResult.CANCELLED);
    }

    public void restorePurchases() {
        launch();
    }
}
