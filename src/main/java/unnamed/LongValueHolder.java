/*
 * Holds a long fixed at construction and returns it unchanged as a LongSource.
 */
package unnamed;

public final class LongValueHolder implements LongSource {
    public final long value;

    public LongValueHolder(final long value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
