/*
 * An EdgeEffect that EdgeEffectHolder uses below API 31. It stores the density reported for its
 * context and keeps an accumulated pull amount. Every absorb, pull and release call resets that
 * amount to zero before handing the event to the platform effect.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class CompatEdgeEffect extends EdgeEffect {
    public final float density;
    public float accumulatedPull;

    public CompatEdgeEffect(Context context) {
        super(context);
        // Multiplying by 1.0 leaves the reported density unchanged.
        density = 1.0F * Preconditions5.getDensityInfo(context).density;
    }

    @Override
    public final void onAbsorb(int velocity) {
        this.accumulatedPull = 0.0F;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        this.accumulatedPull = 0.0F;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onPull(float deltaDistance) {
        this.accumulatedPull = 0.0F;
        super.onPull(deltaDistance);
    }

    @Override
    public final void onRelease() {
        this.accumulatedPull = 0.0F;
        super.onRelease();
    }
}
