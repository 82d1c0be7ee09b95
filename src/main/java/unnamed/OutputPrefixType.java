/*
 * Four shared constants, each holding the name passed to the constructor, which toString returns.
 * The constructor is public, so further instances can exist, and because equals is not overridden,
 * instances compare by reference.
 */
package unnamed;

/**
 * Named output prefix variants; {@link #toString()} returns the name.
 */
public final class OutputPrefixType {

    public static final OutputPrefixType TINK = new OutputPrefixType("TINK");

    public static final OutputPrefixType CRUNCHY = new OutputPrefixType("CRUNCHY");

    public static final OutputPrefixType LEGACY = new OutputPrefixType("LEGACY");

    public static final OutputPrefixType NO_PREFIX = new OutputPrefixType("NO_PREFIX");

    public final String name;

    public OutputPrefixType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
