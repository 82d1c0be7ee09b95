/*
 * Builds two CubicBezierCurve constants once, when the class initialises: primaryColor from 0.05,
 * 0.7, 0.1, 1.0 and secondaryColor from 0.2, 0, 0, 1.0.
 */
package unnamed;

public abstract class ColorPalette2 {

    public static final CubicBezierCurve primaryColor;
    public static final CubicBezierCurve secondaryColor;

    static {
        new CubicBezierCurve(0.2f, 0f, 0f, 1.0f);
        new CubicBezierCurve(0.3f, 0f, 0.8f, 0.15f);
        primaryColor = new CubicBezierCurve(0.05f, 0.7f, 0.1f, 1.0f);
        new CubicBezierCurve(0.4f, 0f, 0.2f, 1.0f);
        new CubicBezierCurve(0.4f, 0f, 1.0f, 1.0f);
        new CubicBezierCurve(0f, 0f, 0.2f, 1.0f);
        new CubicBezierCurve(0f, 0f, 1.0f, 1.0f);
        secondaryColor = new CubicBezierCurve(0.2f, 0f, 0f, 1.0f);
        new CubicBezierCurve(0.3f, 0f, 1.0f, 1.0f);
        new CubicBezierCurve(0f, 0f, 0f, 1.0f);
    }
}
