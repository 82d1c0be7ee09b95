/*
 * Animator float evaluator that interpolates linearly, then reports any result below 0.1,
 * negatives included, as zero. For example, fraction 0.5 from 0 to 0.15 gives 0.075, which is
 * returned as 0.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator {
   public final FloatEvaluator evaluator = new FloatEvaluator();

   @Override
   public final Object evaluate(float fraction, Object startValue, Object endValue) {
      float value = this.evaluator.evaluate(fraction, (Float)startValue, (Float)endValue).floatValue();
      // values below 0.1 snap to zero
      if (value < 0.1F) {
         value = 0.0F;
      }

      return value;
   }
}
