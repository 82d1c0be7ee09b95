/*
 * Four precision levels, declared in order from UNKNOWN to PRECISE.
 */
package unnamed;

public enum PrecisionLevel {
    UNKNOWN,
    ESTIMATED,
    PUBLISHER_PROVIDED,
    PRECISE;
}
