/*
 * Wraps one TaggedHolder2 reference, set once at construction and exposed as source.
 */
package unnamed;

public final class DataHolder {
    public final TaggedHolder2 source;

    public DataHolder(TaggedHolder2 src) {
        this.source = src;
    }
}
