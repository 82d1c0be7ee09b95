// Stand-in for RevenueCat's paywall result callback (see PaywallActivityLauncher).
package com.revenuecat.purchases.ui.revenuecatui.activity;

public interface PaywallResultHandler {
    void onActivityResult(PaywallResult result);
}
