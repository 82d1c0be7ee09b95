/*
 * Constant state shared by shape drawables, holding their look: tints, transform values, padding,
 * paint style and the shape model. One constructor starts from defaults with a given model. The
 * other copies an existing state, so newDrawable can make independent drawables from it, each with
 * its shape and stroke marked for recomputation.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeDrawableState extends Drawable.ConstantState {
    public int alpha;
    public float elevation;
    public ColorStateList fillTint;
    public int flags;
    public int gravity;
    public Paint.Style paintStyle;
    public Rect padding;
    public ColorStateList rippleTint;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public ElevationOverlay shapeAppearance;
    public ShapeModel shapeModel;
    public ColorStateList strokeTint;
    public PorterDuff.Mode tintMode;
    public float translationX;

    /**
     * Copy constructor: each field is taken from the source; padding gets its own Rect so that
     * changing one state's padding leaves the other's alone, while tints, model and appearance are
     * shared references.
     */
    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        // The defaults below are all overwritten by the copy, except padding, which stays null
        // when the source has none.
        this.fillTint = null;
        this.strokeTint = null;
        this.rippleTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 0xFF;
        this.rotation = 0.0f;
        this.translationX = 0.0f;
        this.gravity = 0;
        this.flags = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeDrawableState.shapeModel;
        this.shapeAppearance = shapeDrawableState.shapeAppearance;
        this.elevation = shapeDrawableState.elevation;
        this.fillTint = shapeDrawableState.fillTint;
        this.strokeTint = shapeDrawableState.strokeTint;
        this.tintMode = shapeDrawableState.tintMode;
        this.rippleTint = shapeDrawableState.rippleTint;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.flags = shapeDrawableState.flags;
        this.scaleY = shapeDrawableState.scaleY;
        this.rotation = shapeDrawableState.rotation;
        this.translationX = shapeDrawableState.translationX;
        this.gravity = shapeDrawableState.gravity;
        this.paintStyle = shapeDrawableState.paintStyle;
        if(shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports no configuration changes that this state depends on.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ShapedDrawable drawable = new ShapedDrawable(this);
        // Both flags are set so the new drawable treats its shape and stroke as needing
        // recomputation.
        drawable.shapeDirty = true;
        drawable.strokeDirty = true;
        return drawable;
    }

    /**
     * Default state for a model: no tints, SRC_IN tint mode, unit scale, alpha 0xFF,
     * fill-and-stroke paint and no appearance.
     */
    public ShapeDrawableState(ShapeModel shapeModel) {
        this.fillTint = null;
        this.strokeTint = null;
        this.rippleTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 0xFF;
        this.rotation = 0.0f;
        this.translationX = 0.0f;
        this.gravity = 0;
        this.flags = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        this.shapeAppearance = null;
    }
}
