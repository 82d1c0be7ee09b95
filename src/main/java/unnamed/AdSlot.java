package unnamed;

/**
 * Container for an ad and its state flags.
 */
public final class AdSlot {
    public final com.five_corp.ad.a ad;
    public boolean isLoaded;
    public boolean isShown;

    public AdSlot(com.five_corp.ad.a ad) {
        this.ad = ad;
        this.isLoaded = false;
        this.isShown = false;
    }
}
