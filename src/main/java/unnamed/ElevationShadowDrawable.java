/*
 * Drawable base with static shadow size helpers: with usePercent, radius 10 and radiusRatio 4,
 * shadowOffset gives (1 − cos 45°)·10 + 4 ≈ 6.93 and shadowExtent 2.93 + 6 = 8.93; without it they
 * return 4 and 6.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ElevationShadowDrawable extends Drawable {
  public static final double COS_45_DEGREES = Math.cos(
      Math.toRadians(45.0)
  );

  public static float shadowOffset(float radiusRatio, float radius, boolean usePercent) {
    return usePercent ? (float) ((1 - COS_45_DEGREES) * radius + radiusRatio) : radiusRatio;
  }

  public static float shadowExtent(float radiusRatio, float radius, boolean usePercent) {
    return usePercent ? (float) ((1 - COS_45_DEGREES) * radius + radiusRatio * 1.5f)
        : radiusRatio * 1.5f;
  }
}
