/*
 * Runs one of four actions on a ContentLoadingProgressBar, chosen by kind. 0 hides the bar and
 * resets a. 1 makes it visible and records the time unless d is set. 2 cancels e and posts f after
 * 500 ms. Any other kind cancels f and hides the bar now or after the rest of 500 ms.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
   public final int kind;
   public final ContentLoadingProgressBar owner;

   public ProgressBarRunnable(ContentLoadingProgressBar owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.owner.b = false;
         this.owner.a = -1L;
         // 8 is View.GONE and 0 is View.VISIBLE.
         this.owner.setVisibility(8);
         break;
      case 1:
         this.owner.c = false;
         if(!this.owner.d) {
            this.owner.a = System.currentTimeMillis();
            this.owner.setVisibility(0);
         }
         break;
      case 2:
         this.owner.a = -1L;
         this.owner.d = false;
         this.owner.removeCallbacks(this.owner.e);
         this.owner.b = false;
         if(!this.owner.c) {
            // c guards the post, so repeated kind-2 runs schedule f only once until c is cleared.
            this.owner.postDelayed(this.owner.f, 500L);
            this.owner.c = true;
         }
         break;
      default:
         this.owner.d = true;
         this.owner.removeCallbacks(this.owner.f);
         this.owner.c = false;
         long shownFor = System.currentTimeMillis() - this.owner.a;
         // If a was stamped 200 ms ago, e is posted 300 ms later; at 500 ms or more, or when a is
         // -1, the bar is hidden at once.
         if(shownFor < 500L && this.owner.a != -1L) {
            if(!this.owner.b) {
               this.owner.postDelayed(this.owner.e, 500L - shownFor);
               this.owner.b = true;
            }
         } else {
            this.owner.setVisibility(8);
         }
      }

   }
}
