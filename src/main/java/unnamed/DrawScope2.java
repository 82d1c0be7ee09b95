/*
 * Declares drawing operations whose positions and sizes are packed longs, each holding two floats:
 * x or width in the high 32 bits and y or height in the low 32 bits. Size and center come from the
 * draw context. The static helpers take a bitmask of default flags. Each set bit swaps one
 * argument for a default, such as a zero offset, the size left to the edge, alpha 1, FillPaint or
 * a fixed mode. The helper then forwards the call to the matching abstract draw method.
 */
package unnamed;

public interface DrawScope2 extends PixelDensity {
    void drawShape(ImageSource imageSource, long srcOffset, long srcSize, long dstSize, float alpha, TintFilter tintFilter, int quality);

    void drawImageSized(PaintBrush brush, long offset, long size, float alpha, PaintStyle paint);

    void drawImageCropped(PathShape shapeArg, PaintBrush brush, float alpha, PaintStyle paint, int mode);

    void drawRectAtScale(float radius, long color, long center);

    ServiceOwner getDrawContext();

    ReadingDirection getLayoutDirection();

    void drawRoundRectOffset(long color, float cornerRadiusX, float cornerRadiusY, long offset, long size, PaintStyle paint);

    void drawImageWithPaint(PathShape shapeArg, long color, PaintStyle paint);

    void drawPointsInt(int pointMode, long color, long start, long end);

    void drawDot(long color, long start, long end, float width);

    void drawSurface(PaintBrush brush, long offset, long size, long cornerRadius, float alpha, PaintStyle paint);

    void drawRectOffset(long color, long offset, long size, long cornerRadius);

    /**
     * Subtracts two packed float pairs one half at a time. For (10,20) minus (3,5), the high
     * halves give 7 and the low halves give 15, repacked into one long. The helpers use it to get
     * the size left from an offset to the drawing edge.
     */
    static long offsetDifference(long coord1, long coord2) {
        float xDiff = Float.intBitsToFloat((int) (coord1 >> 32)) - Float.intBitsToFloat((int) (coord2 >> 32));
        float yDiff = Float.intBitsToFloat((int) (coord1 & 4294967295L)) - Float.intBitsToFloat((int) (coord2 & 4294967295L));
        return (((long) Float.floatToRawIntBits(xDiff)) << 32) | (((long) Float.floatToRawIntBits(yDiff)) & 4294967295L);
    }

    default long getSize() {
        return getDrawContext().getSize();
    }

    default long getCenterOffset() {
        return SizeMath.center(getDrawContext().getSize());
    }

    static void drawImage(CanvasDrawer drawer, PaintBrush brush, long offset, long dstSize, long dstOffset, PaintStyle paint, int mask) {
        // Bit 2 swaps the offset for 0L, whose raw zero bits unpack to (0.0, 0.0).
        long offsetDiff = (mask & 2) != 0 ? 0L : offset;
        // Bit 4 sizes the surface from the chosen offset to the edge of the drawer's scope.
        long dstSizeResult = (mask & 4) != 0 ? DrawScope2.offsetDifference(drawer.scope.getSize(), offsetDiff) : dstSize;
        // Alpha is always passed as 1.0 here, and bit 32 forces FillPaint.
        drawer.drawSurface(brush, offsetDiff, dstSizeResult, dstOffset, 1.0f, (mask & 32) != 0 ? FillPaint.INSTANCE : paint);
    }

    static void drawPoints(DrawScope2 drawScope2, long color, long end, int mask) {
        // Bit 64 selects point mode 3 instead of 0.
        int pointMode = (mask & 64) != 0 ? 3 : 0;
        long endValue = end;
        if ((mask & 4) != 0) {
            // Bit 4 makes the end the full scope size, because subtracting 0L leaves the size
            // unchanged.
            endValue = DrawScope2.offsetDifference(drawScope2.getSize(), 0L);
        }
        drawScope2.drawPointsInt(pointMode, color, 0L, endValue);
    }

    static void drawImageWithin(DrawScope2 drawScope2, PathShape shapeArg, PaintBrush brush, float alpha, StrokePaint stroke, int mask) {
        float alphaValue = (mask & 4) != 0 ? 1.0f : alpha;
        PaintStyle paint = (mask & 8) != 0 ? FillPaint.INSTANCE : stroke;
        int mode = (mask & 32) != 0 ? 3 : 0;
        drawScope2.drawImageCropped(shapeArg, brush, alphaValue, paint, mode);
    }

    static void drawCircle(DrawScope2 drawScope2, long color, float radius, long center, int mask) {
        long centerOffset = center;
        if ((mask & 4) != 0) {
            // Bit 4 replaces the given center with the center of the draw context's size.
            centerOffset = drawScope2.getCenterOffset();
        }
        drawScope2.drawRectAtScale(radius, color, centerOffset);
    }

    static void drawPath(DrawScope2 drawScope2, ImageSource source, long srcSize, long dstSize, float alpha, TintFilter tintFilter, int quality, int mask) {
        // The destination size falls back to the source size
        long dstSizeFinal = (mask & 0x10) != 0 ? srcSize : dstSize;
        float alphaFinal = (mask & 0x20) != 0 ? 1.0f : alpha;
        // Bit 0x200 forces quality 1, and the source offset passed below is always 0L.
        int qualityFinal = (mask & 0x200) != 0 ? 1 : quality;

        drawScope2.drawShape(source, 0L, srcSize, dstSizeFinal, alphaFinal, tintFilter, qualityFinal);
    }

    static void drawLine(DrawScope2 drawScope2, PaintBrush brush, long offset, long size, float alpha, PaintStyle paint, int mask) {
        long topLeft = (mask & 2) != 0 ? 0L : offset;
        // With scope size (100,50) and offset (10,10), bit 4 gives size (90,40). If bit 2 is also
        // set, the offset is (0,0) and the size becomes the full (100,50).
        long sizeValue = (mask & 4) != 0 ? DrawScope2.offsetDifference(drawScope2.getSize(), topLeft) : size;
        float alphaValue = (mask & 8) != 0 ? 1.0f : alpha;
        PaintStyle style = (mask & 16) != 0 ? FillPaint.INSTANCE : paint;

        drawScope2.drawImageSized(brush, topLeft, sizeValue, alphaValue, style);
    }
}
