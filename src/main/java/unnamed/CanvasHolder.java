/*
 * Holds one shared scratch Canvas and extracts the backing Canvas from a draw scope. The cast
 * throws unless the scope is an AndroidCanvasDrawScope.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHolder {
    public static final Canvas scratchCanvas = new Canvas();

    public static final Canvas getCanvas(DrawScope drawScope) {
        drawScope.getClass();
        return ((AndroidCanvasDrawScope) drawScope).canvas;
    }
}
