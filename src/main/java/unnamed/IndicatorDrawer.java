/*
 * Draws a progress indicator by fitting the canvas to the bounds, then deriving stroke width,
 * radius, gap, offset and alpha from the parameters and a progress fraction. Subclasses supply
 * prepare. The draw method requires the instance to be a CircularIndicatorDrawer, because it casts
 * this before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.os.Build;

public abstract class IndicatorDrawer {
  public final Path path;

  public final Path dstPath;
  public final PathMeasure pathMeasure;

  public final Parameters params;

  public final Matrix matrix;

  public IndicatorDrawer(Parameters params) {
    path = new Path();
    dstPath = new Path();
    pathMeasure = new PathMeasure(path, false);

    this.params = params;

    matrix = new Matrix();
  }

  public final void draw(Canvas canvas, Rect bounds, float progress, boolean estimate, boolean next) {
    // Parameters are refreshed first so every value read below is current.
    params.update();

    CircularIndicatorDrawer drawer = (CircularIndicatorDrawer) this;
    float scaleX = (float) bounds.width() / drawer.getRadius();
    float scaleY = (float) bounds.height() / drawer.getRadius();
    Parameters spec = drawer.params;
    float offset = (spec.outerSize / 2.0f) + spec.inset;
    // Moves the origin to the indicator's center, at half the outer size plus the inset in scaled
    // units. The rotation then makes drawing start from the top.
    canvas.translate(offset * scaleX + bounds.left, offset * scaleY + bounds.top);

    canvas.rotate(-90.0f);

    canvas.scale(scaleX, scaleY);

    if (spec.flipped != 0) {
      canvas.scale(1.0f, -1.0f);
      if (Build.VERSION.SDK_INT == 29) {
        canvas.rotate(0.1f);
      }
    }

    float boundary = -offset;
    canvas.clipRect(boundary, boundary, offset, offset);

    int diameter = spec.diameter;
    float dimension = diameter;
    drawer.strokeWidth = dimension * progress;
    // Integer division caps the radius at half the diameter before scaling by progress. For
    // example, diameter 10, proportional ratio 0.25 and progress 0.5 give min(5, 2) × 0.5 = 1.0.
    drawer.radius =
        Math.min(
                diameter / 2,
                spec.proportional ? (int) (dimension * spec.ratio) : spec.fixedMax)
            * progress;
    drawer.gapSize = spec.gap * progress;

    float baseOffset = (spec.outerSize - spec.diameter) / 2.0f;
    drawer.offset = baseOffset;
    // While showing or hiding, the offset slides by the unrevealed half-diameter. Diameter 8 at
    // progress 0.25 shifts it by 3, with direction codes 1 and 2 choosing the sign.
    if (estimate || next) {
      float adjustment = (1.0f - progress) * spec.diameter / 2.0f;
      if (estimate && spec.startDirection == 2
          || next && spec.endDirection == 1) {
        drawer.offset = baseOffset + adjustment;
      } else if (estimate && spec.startDirection == 1
          || next && spec.endDirection == 2) {
        drawer.offset = baseOffset - adjustment;
      }
    }

    // Only a hide with end direction 3 fades by progress; every other case is drawn fully opaque.
    if (next && spec.endDirection == 3) {
      drawer.alpha = progress;
      return;
    }
    drawer.alpha = 1.0f;
  }

  public abstract void prepare();
}
