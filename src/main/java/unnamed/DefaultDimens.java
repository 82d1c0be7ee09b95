/*
 * Static defaults shared elsewhere: a text style, a five-line maximum, float sizes and spacings, a
 * font weight spec, and three long values packed by NetworkCapabilityConstants.
 */
package unnamed;

public abstract class DefaultDimens {

    public static final TextStyleSpec defaultTextStyle = ErrorLogger.TEXT_STYLE;

    public static final int defaultMaxLines = 5;

    public static final float defaultFontSize = 12f;

    public static final float defaultLineHeight = 8f;

    public static final float defaultLetterSpacing = 24f;

    public static final float defaultScale = 1f;

    public static final float defaultPadding = 8f;

    public static final long defaultOffset = NetworkCapabilityConstants.ofInt(14);

    public static final FontWeightSpec defaultShadow = FontWeightSpec.BASE;

    public static final long defaultSpacing = NetworkCapabilityConstants.ofInt(20);

    public static final long defaultOutline = NetworkCapabilityConstants.ofFloat(0.1f, 4294967296L);
}
