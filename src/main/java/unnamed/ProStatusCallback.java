package unnamed;

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;

/**
 * Result of a screen's paywall or purchase restore, handed to AdFeature: a purchase makes the
 * user premium and the registered screens hear of it.
 */
public final class ProStatusCallback implements PaywallResultHandler {
    public final int kind;

    public ProStatusCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(PaywallResult result) {
        AdFeature.INSTANCE.onPaywallResult(result);
    }
}
