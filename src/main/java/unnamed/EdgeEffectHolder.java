/*
 * Creates and caches edge-glow effects for four sides. Each effect is built on first request with
 * the holder's color and, once a size has been set, is sized for its orientation. On API 31 and
 * above the effect comes from CompatUtils; below that a CompatEdgeEffect is used. The static
 * helpers report whether an effect exists and is still running, or whether it holds a nonzero pull
 * distance, which can only be read on API 31 and above.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectHolder {
    public final Context context;
    public final int color;
    /**
     * Packs two dimensions into one long, one in the high 32 bits and one in the low 32 bits. A
     * value of 0 means unset.
     */
    public long size;
    public EdgeEffect topEffect;
    public EdgeEffect bottomEffect;
    public EdgeEffect leftEffect;
    public EdgeEffect rightEffect;
    public EdgeEffect topOverscroll;
    public EdgeEffect bottomOverscroll;
    public EdgeEffect leftOverscroll;
    public EdgeEffect rightOverscroll;

    public EdgeEffectHolder(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = 0L;
    }

    public final EdgeEffect createEffect(Orientation orientation) {
        EdgeEffect edgeEffectCreate;
        if (Build.VERSION.SDK_INT >= 31) {
            edgeEffectCreate = CompatUtils.createEdgeEffect(context);
        } else {
            edgeEffectCreate = new CompatEdgeEffect(context);
        }
        edgeEffectCreate.setColor(this.color);
        // A size of 0 skips sizing entirely. For a vertical effect the high half is the width and
        // the low half the height; horizontal effects swap the halves. For example, (400L << 32) |
        // 900 gives 400x900 vertically and 900x400 horizontally.
        if (!PopupSize.isZero(this.size, 0L)) {
            Orientation orientation3 = Orientation.Vertical;
            long j = this.size;
            if (orientation == orientation3) {
                edgeEffectCreate.setSize((int) (j >> 32), (int) (j & 4294967295L));
            } else {
                edgeEffectCreate.setSize((int) (j & 4294967295L), (int) (j >> 32));
            }
        }
        return edgeEffectCreate;
    }

    /**
     * Returns the cached top effect, or creates a vertical one and caches it. The other three
     * getters follow the same pattern, with left and right using horizontal orientation.
     */
    public final EdgeEffect getTopEffect() {
        EdgeEffect topEffect = this.topEffect;
        if (topEffect != null) {
            return topEffect;
        }
        EdgeEffect edgeEffectCreateEffect = createEffect(Orientation.Vertical);
        this.topEffect = edgeEffectCreateEffect;
        return edgeEffectCreateEffect;
    }

    public final EdgeEffect getBottomEffect() {
        EdgeEffect effect = this.bottomEffect;
        if (effect != null) {
            return effect;
        }
        EdgeEffect edgeEffectCreateEffect = createEffect(Orientation.Vertical);
        this.bottomEffect = edgeEffectCreateEffect;
        return edgeEffectCreateEffect;
    }

    public final EdgeEffect getLeftEffect() {
        EdgeEffect leftEffect = this.leftEffect;
        if (leftEffect != null) {
            return leftEffect;
        }
        EdgeEffect edgeEffectCreateEffect = createEffect(Orientation.Horizontal);
        this.leftEffect = edgeEffectCreateEffect;
        return edgeEffectCreateEffect;
    }

    public final EdgeEffect getRightEffect() {
        EdgeEffect rightEffect = this.rightEffect;
        if (rightEffect != null) {
            return rightEffect;
        }
        EdgeEffect edgeEffectCreateEffect = createEffect(Orientation.Horizontal);
        this.rightEffect = edgeEffectCreateEffect;
        return edgeEffectCreateEffect;
    }

    /**
     * Returns false for a null effect; otherwise returns true while the effect has not finished.
     */
    public static boolean isActive(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        return !edgeEffect.isFinished();
    }

    public static boolean hasPullDistance(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        // Below API 31 the distance is taken as 0, so this returns false there even for a running
        // effect.
        return (Build.VERSION.SDK_INT >= 31 ? CompatUtils.getDistance(edgeEffect) : 0.0f) != 0.0f;
    }

}
