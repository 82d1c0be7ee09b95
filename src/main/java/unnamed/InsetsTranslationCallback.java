/*
 * Keeps a view at its old screen position while an insets animation relayouts it, then slides it
 * into place. Before the animation its screen top is recorded. At start the view is offset by the
 * distance layout moved it. On each progress step of an animation with the matching type bit, that
 * offset is interpolated toward zero, and the translation is cleared at the end.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class InsetsTranslationCallback extends InsetsAnimationCallback {
    public int initialTop;
    public final int[] locationBuffer;
    public int translationOffset;
    public final View view;

    public InsetsTranslationCallback(View view) {
        super(0, 2);
        this.view = view;
        this.locationBuffer = new int[2];
    }

    @Override
    public final void onEnd(InsetsAnimation animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(InsetsAnimation animation) {
        this.view.getLocationOnScreen(this.locationBuffer);
        this.initialTop = this.locationBuffer[1];
    }

    @Override
    public final WindowInsetsState onProgress(WindowInsetsState insets, List list) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) list) {
            // Only the first animation whose type mask has bit 8 drives the translation; others
            // are ignored.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                this.view.setTranslationY(Interpolation.lerp(animation.impl.getInterpolatedFraction(), this.translationOffset, 0));
                break;
            }
        }
        return insets;
    }

    @Override
    public final InfoIconConfig onStart(InsetsAnimation animation, InfoIconConfig bounds) {
        this.view.getLocationOnScreen(this.locationBuffer);
        // Example: top 500 before and 300 after layout gives offset 200, so the view is first
        // drawn where it was.
        int top = this.initialTop - this.locationBuffer[1];
        this.translationOffset = top;
        this.view.setTranslationY(top);
        return bounds;
    }
}
