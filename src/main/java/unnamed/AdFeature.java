package unnamed;

import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The premium gate. Premium removes the ads and unlocks the pro features; a free user sees ads
 * and meets the pro limits. The premium flag comes from billing, which answers unpaid here, so
 * it stays false unless billing reports a purchase.
 */
public final class AdFeature {

    public static final AdFeature INSTANCE = new AdFeature();
    /** The same gate under the other names its callers use. */
    public static final AdFeature instance = INSTANCE;
    public static final AdFeature current = INSTANCE;
    public static final AdFeature state = INSTANCE;

    /** Screens told of purchase changes; held weakly so a registration keeps no screen alive. */
    public final CopyOnWriteArrayList<WeakReference<Object>> listeners = new CopyOnWriteArrayList<>();

    volatile boolean premium;

    /** Purchase state for the device report: 1 unknown, 2 free, 3 pro. Billing answers unpaid. */
    public static final class PurchaseInfo { public int state = 2; }
    public static final PurchaseInfo purchaseInfo = new PurchaseInfo();

    private AdFeature() {
    }

    /**
     * What a screen's paywall reports. A purchase makes the user premium, and each registered
     * screen that is a BillingCallback is told. The billing stand-in reports no purchase.
     */
    public void onPaywallResult(PaywallResult result) {
        if (!result.purchased || this.premium) {
            return;
        }
        this.premium = true;
        purchaseInfo.state = 3;
        for (WeakReference<Object> reference : this.listeners) {
            Object listener = reference.get();
            if (listener == null) {
                this.listeners.remove(reference);
            } else if (listener instanceof BillingCallback) {
                ((BillingCallback) listener).onPurchaseStateChanged(true);
            }
        }
    }

    public boolean isPremium() {
        return this.premium;
    }

    public boolean isPro() { return isPremium(); }
    public boolean isProEdition() { return isPremium(); }

    /** True for a free user: ads are shown. */
    public boolean isEnabled() {
        return !isPremium();
    }

    public boolean isAdEnabled() { return isEnabled(); }
    public boolean isAdAvailable() { return isEnabled(); }

    /** True for a free user: the pro features are locked. */
    public boolean isProFeatureLocked() {
        return !isPremium();
    }

    public boolean isFeatureLocked() { return isProFeatureLocked(); }
    public boolean isBlocked() { return isProFeatureLocked(); }
    /** True when ads are off (premium); ConsentAdManager then asks for no consent. */
    public boolean isDisabled() { return isPremium(); }
    public boolean isRestricted() { return isProFeatureLocked(); }

    /** The app ships as a release build: no debug seeding. */
    public boolean isDebug() {
        return false;
    }

    /** A screen's billing helper: its paywall and purchase restore report to onPaywallResult. */
    public TaggedDelegate createBillingHelper(Object screen, NoOpConsumer onPurchaseChanged) {
        return new TaggedDelegate(new PaywallActivityLauncher(screen, this::onPaywallResult), new PaywallOptions());
    }
}
