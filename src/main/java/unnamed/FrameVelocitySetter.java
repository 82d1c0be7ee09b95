/*
 * Passes a frame content velocity to a View and silently skips platforms whose View lacks that
 * method.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocitySetter {
   public static void setFrameVelocity(View view, float velocity) {
      try {
         view.setFrameContentVelocity(velocity);
      } catch (LinkageError e) {
      }
   }
}
