package unnamed;

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;

import java.lang.ref.WeakReference;

/**
 * Result of the paywall or of a purchase restore: a purchase makes the user premium and every
 * screen registered with AdFeature hears of it.
 */
public final class ProStatusCallback implements PaywallResultHandler {
    public final int kind;

    public ProStatusCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(PaywallResult result) {
        if (result != PaywallResult.PURCHASED) return;
        AdFeature.INSTANCE.premium = true;
        for (WeakReference<Object> reference : AdFeature.INSTANCE.listeners) {
            Object screen = reference.get();
            if (screen instanceof BillingCallback) ((BillingCallback) screen).onPurchaseStateChanged(true);
        }
    }
}
