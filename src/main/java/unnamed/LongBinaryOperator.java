/*
 * Function that takes two long arguments and returns a long result.
 */
package unnamed;

public interface LongBinaryOperator {
    long apply(long j, long j2);
}
