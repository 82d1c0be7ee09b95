// Stand-in for RevenueCat's paywall result (see PaywallActivityLauncher): closed unpaid, or purchased.
package com.revenuecat.purchases.ui.revenuecatui.activity;

public final class PaywallResult {
    public static final PaywallResult CANCELLED = new PaywallResult(false);
    public static final PaywallResult PURCHASED = new PaywallResult(true);

    public final boolean purchased;

    private PaywallResult(boolean purchased) {
        this.purchased = purchased;
    }
}
