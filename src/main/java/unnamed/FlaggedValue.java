/*
 * Immutable holder that pairs an ActiveNode with two boolean flags, all fixed in the constructor.
 */
package unnamed;

public final class FlaggedValue {

    public final ActiveNode value;

    public final boolean primary;

    public final boolean secondary;

    public FlaggedValue(ActiveNode value, boolean primary, boolean secondary) {
        this.value = value;
        this.primary = primary;
        this.secondary = secondary;
    }
}
