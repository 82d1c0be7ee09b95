/*
 * Turns a bitmask into two flags, where a set bit disables an option; mask 3 allows neither and
 * mask 2 allows only primary.
 */
package unnamed;

public abstract class BitmaskOptions {
    public final boolean allowsPrimary;
    public final boolean allowsSecondary;

    public BitmaskOptions(int mask) {
        this.allowsPrimary = (mask & 1) == 0;
        this.allowsSecondary = (mask & 2) == 0;
    }
}
