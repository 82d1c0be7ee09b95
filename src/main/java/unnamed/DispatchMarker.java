/*
 * Declares two distinct shared instances of this final BaseMarker subtype.
 */
package unnamed;

public final class DispatchMarker extends BaseMarker {
    public static final DispatchMarker defaultMode = new DispatchMarker();
    public static final DispatchMarker fallbackMode = new DispatchMarker();
}
