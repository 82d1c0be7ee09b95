/*
 * Computes a height constraint for a given number of text lines, using the style resolved at
 * construction. The first call measures sample one- and two-line paragraphs and caches the
 * first-line height and per-line step. Both cache fields start as NaN, and later calls reuse the
 * cached values. Widths pass through unchanged from the incoming constraints.
 */
package unnamed;

public final class LineHeightCalculator {
    public final LayoutOrientation direction;
    public final TextStyleSpec density;
    public final DensityValues densityImpl;
    public final FontResolver layoutDirection;
    public final TextStyleSpec textDensity;
    public static LineHeightCalculator instance = null;
    public float baseLineHeight = Float.NaN;
    public float lineHeightStep = Float.NaN;

    public LineHeightCalculator(LayoutOrientation direction, TextStyleSpec density, DensityValues densityImpl, FontResolver layoutDirection) {
        this.direction = direction;
        this.density = density;
        this.densityImpl = densityImpl;
        this.layoutDirection = layoutDirection;
        // Resolved once here; every measurement uses this rather than the raw style.
        this.textDensity = TextStyleResolver.resolve(density, direction);
    }

    public final long calculateLineHeight(int lineCount, long constraints) {
        float height = this.baseLineHeight;
        float spacingDiff = this.lineHeightStep;

        boolean isNanHeight = Float.isNaN(height);
        boolean isNanSpacing = Float.isNaN(spacingDiff);
        // Either value being NaN triggers a re-measure of both.
        if (isNanHeight || isNanSpacing) {
            // Measure one and two lines once to get the first line height and the per-line step
            long c1 = ConstraintsFactory.createDefault(0, 0, 0, 0, 15);
            height = PaintConverter.measureParagraph(SampleTexts.ONE_LINE, this.textDensity, c1, this.densityImpl, this.layoutDirection, null, 1, 96).getHeight();
            long c2 = ConstraintsFactory.createDefault(0, 0, 0, 0, 15);
            spacingDiff = PaintConverter.measureParagraph(SampleTexts.TWO_LINES, this.textDensity, c2, this.densityImpl, this.layoutDirection, null, 2, 96).getHeight() - height;
            this.baseLineHeight = height;
            this.lineHeightStep = spacingDiff;
        }
        // A single line takes the constraints' minimum height rather than a measured one.
        // Otherwise the height is base + step × (n − 1), rounded and floored at 0. With base 20,
        // step 18 and 3 lines, that gives 56.
        int computedHeight = lineCount == 1
                ? ConstraintValues.minHeight(constraints)
                : Math.max(0, Math.round(spacingDiff * (lineCount - 1) + height));

        int maxHeight = ConstraintValues.maxHeight(constraints);
        // The height is capped at the maximum: with a maximum of 50, 56 becomes 50.
        if (computedHeight > maxHeight) {
            computedHeight = maxHeight;
        }

        return ConstraintsFactory.create(ConstraintValues.minWidth(constraints), ConstraintValues.maxWidth(constraints), computedHeight, maxHeight);
    }
}
