/*
 * Interface describing a touch participant by its coordinates, given as separate floats or as a
 * PointF, plus its touch state and its View.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public abstract interface TouchTarget {

    public abstract float getX();

    public abstract float getY();

    public abstract PointF getPosition();

    public abstract TouchState getTouchState();

    public abstract View getView();
}
