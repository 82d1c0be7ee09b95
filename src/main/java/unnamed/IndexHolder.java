/*
 * Immutable holder for a single int index fixed at construction.
 */
package unnamed;

public final class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
