/*
 * Implemented by types that report a long timestamp.
 */
package unnamed;

public interface Timestamped {

    long getTimestamp();
}
