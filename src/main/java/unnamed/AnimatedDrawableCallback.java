/*
 * Adapts a platform Animatable2 animation callback to an AnimationListener. It forwards each start
 * and end event, with its drawable unchanged, to the listener given at construction.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimatedDrawableCallback extends Animatable2.AnimationCallback {
    public final AnimationListener listener;

    public AnimatedDrawableCallback(AnimationListener listener) {
        this.listener = listener;
    }

    public final void onAnimationStart(Drawable drawable) {
        listener.onAnimationStart(drawable);
    }

    public final void onAnimationEnd(Drawable drawable) {
        listener.onAnimationEnd(drawable);
    }
}
