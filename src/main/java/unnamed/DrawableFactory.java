/*
 * Returns a new GradientDrawable with only its shape set, from a GradientDrawable shape constant
 * such as RECTANGLE or OVAL.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds plain drawables for keypad buttons.
 */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    public static GradientDrawable createShape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }
}
