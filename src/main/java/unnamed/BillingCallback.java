package unnamed;

/**
 * A screen told by AdFeature of purchase changes and billing errors.
 */
public interface BillingCallback {
    void onPurchaseStateChanged(boolean isPremium);

    void onError(String message);
}
