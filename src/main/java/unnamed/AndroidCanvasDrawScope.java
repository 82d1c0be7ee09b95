/*
 * Implements DrawScope by forwarding each transform, clip, layer and draw call to the Android
 * Canvas in the canvas field, converting the PaintHolder through PaintConverter.toAndroidPaint on
 * every call. Points arrive packed in a long and are unpacked inline. Clip calls map clipOp 0 to
 * Region.Op.DIFFERENCE and any other value to INTERSECT.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

import kotlin.Unit;

/**
 * Forwards drawing operations to an android.graphics.Canvas.
 */

public final class AndroidCanvasDrawScope implements DrawScope {

  /**
   * Starts as the shared CanvasHolder.scratchCanvas; every method draws into whatever this field
   * holds at call time, so it has to point at the intended canvas first.
   */
  public Canvas canvas = CanvasHolder.scratchCanvas;

  /**
   * Scratch rectangles for drawImageRect, both created on its first call and reused by later
   * calls.
   */
  public Rect srcRect;
  public Rect dstRect;

  @Override
  public final void translate(float left, float top) {
    canvas.translate(left, top);
  }

  @Override
  public final void rotate(float degrees) {
    canvas.rotate(degrees);
  }

  @Override
  public final void scale(float sx, float sy) {
    canvas.scale(sx, sy);
  }

  @Override
  public final void concatMatrix(float[] matrix) {

    // An identity matrix would leave the canvas unchanged, so the Matrix allocation and concat are
    // skipped.
    if (PaintConverter.isIdentity(matrix)) return;

    Matrix actualMatrix = new Matrix();
    MatrixHelper.setFromArray(actualMatrix, matrix);
    canvas.concat(actualMatrix);
  }

  @Override
  public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
    canvas.clipRect(
        left,
        top,
        right,
        bottom,
        clipOp == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
  }

  @Override
  public final void saveLayer(BoundsRect bounds, PaintHolder paint) {
    canvas.saveLayer(bounds.left,
        bounds.top,
        bounds.right,
        bounds.bottom,
        PaintConverter.toAndroidPaint(paint),
       Canvas.ALL_SAVE_FLAG
    );
  }

  @Override
  public final void save() {
    canvas.save();
  }

  @Override
  public final void restore() {
    canvas.restore();
  }

  @Override
  public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintHolder paint) {
    // useCenter is false, so the arc is not joined to the oval's center and no pie wedge is drawn.
    canvas.drawArc(
       left,
       top,
       right,
       bottom,
       startAngle,
       sweepAngle,
        false,
        PaintConverter.toAndroidPaint(paint)
    );
  }

  @Override
  public final void drawLine(long p1Offset, long p2Offset, PaintHolder paint) {
    // Each offset packs x as float bits in the high 32 bits and y in the low 32; for example
    // 0x3F80000040000000 unpacks to x 1.0 and y 2.0.
    canvas.drawLine(
        Float.intBitsToFloat((int) (p1Offset >> 32)),
        Float.intBitsToFloat((int) (p1Offset & (0x00000000FFFFFFFFL))),
        Float.intBitsToFloat((int) (p2Offset >> 32)),
        Float.intBitsToFloat((int) (p2Offset & (0x00000000FFFFFFFFL))),
        PaintConverter.toAndroidPaint(paint)

    );
  }

  @Override
  public final void drawRoundRect(float left, float top, float right, float bottom, float x, float y, PaintHolder paint) {
    canvas.drawRoundRect(left, top, right, bottom, x, y, PaintConverter.toAndroidPaint(paint));
  }

  @Override
  public final void drawRect(float left, float top, float right, float bottom, PaintHolder paint) {
    canvas.drawRect(left, top, right, bottom, PaintConverter.toAndroidPaint(paint));
  }

  @Override
  public final void drawPath(PathShape path, PaintHolder paint) {
    // Only AndroidPath exposes an android.graphics.Path; any other PathShape goes to
    // Assertions2.fail and nothing is drawn.
    if (path instanceof AndroidPath) {
      canvas.drawPath(((AndroidPath) path).path, PaintConverter.toAndroidPaint(paint));
      return;
    }

    Assertions2.fail("Unable to obtain android.graphics.Path");
  }

  @Override
  public final void drawCircle(long center, PaintHolder paint, float radius) {
    canvas.drawCircle(
        Float.intBitsToFloat((int) (center >> 32)),
        Float.intBitsToFloat((int) (center & (0x00000000FFFFFFFFL))),
        radius,
        PaintConverter.toAndroidPaint(paint)
    );
  }

  @Override
  public final void clipPath(PathShape path, int clipOp) {
    if (path instanceof AndroidPath) {
      canvas.clipPath(
          ((AndroidPath) path).path,
          clipOp == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT
      );
      return;
    }

    Assertions2.fail("Unable to obtain android.graphics.Path");
  }

  @Override
  public final void drawImage(ImageSource image, PaintHolder paint) {
    canvas.drawBitmap(BitmapConverter.toBitmap(image), Float.intBitsToFloat(0), Float.intBitsToFloat(0), PaintConverter.toAndroidPaint(paint));
  }

  @Override
  public final void drawImageRect(ImageSource image, long srcOffset, long srcSize, long dstOffset, PaintHolder paint) {
    // Both rectangles are created together, so checking srcRect alone covers dstRect as well.
    if (srcRect == null) {
      srcRect = new Rect();
      dstRect = new Rect();
    }

    android.graphics.Rect source = srcRect;


    // Unlike point offsets, these longs hold plain ints, high 32 bits for x or width and low 32
    // for y or height; srcOffset (2, 3) with srcSize (10, 4) gives a source of 2,3 to 12,7.
    source.left = (int) (srcOffset >> 32);
    source.top = (int) (srcOffset & (0x00000000FFFFFFFFL));
    source.right = source.left + (int) (srcSize >> 32);
    source.bottom = source.top + (int) (srcSize & (0x00000000FFFFFFFFL));

    Unit unit = Unit.INSTANCE;

    android.graphics.Rect destination = dstRect;

    // The destination always starts at 0,0 and dstOffset's two ints become its right and bottom,
    // so the bitmap is scaled into that box at the origin.
    destination.left = 0;
    destination.top = 0;
    destination.right = (int) (dstOffset >> 32);
    destination.bottom = (int) (dstOffset & (0x00000000FFFFFFFFL));

    canvas.drawBitmap(BitmapConverter.toBitmap(image), source, destination, PaintConverter.toAndroidPaint(paint));

  }

  @Override
  public final void enableZ() {
    CanvasZHelper.setZEnabled(canvas, true);
  }

  @Override
  public final void disableZ() {
    CanvasZHelper.setZEnabled(canvas, false);
  }
}
