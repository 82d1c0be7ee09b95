/*
 * Immutable pair of a nullable boxed Long and a primitive long.
 */
package unnamed;

public final class NullableLongPair {
    public final Long first;
    public final long second;

    public NullableLongPair(Long l, long j) {
        this.first = l;
        this.second = j;
    }
}
