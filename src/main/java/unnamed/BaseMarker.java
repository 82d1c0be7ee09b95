/*
 * Gives Marker implementations a common abstract base that adds no members of its own.
 */
package unnamed;

public abstract class BaseMarker implements Marker {
}
