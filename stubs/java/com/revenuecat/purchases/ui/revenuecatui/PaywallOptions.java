// Stand-in for RevenueCat's paywall options (see activity.PaywallActivityLauncher); it carries nothing.
package com.revenuecat.purchases.ui.revenuecatui;

public class PaywallOptions {
}
