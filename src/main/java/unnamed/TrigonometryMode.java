package unnamed;

/**
 * Angle unit of the trigonometric functions. Callers rely on this order: radians, degrees,
 * gradians.
 */
public enum TrigonometryMode {
    RADIANS,
    DEGREES,
    GRADIANS
}
