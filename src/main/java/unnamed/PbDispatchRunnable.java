/*
 * Runnable that forwards the target to one of three static methods on its class, chosen by the
 * action code: 0 and 1 each select their own method, and any other code selects the third.
 */
package unnamed;

public final class PbDispatchRunnable implements Runnable {
   public final int action;
   public final com.ironsource.pb target;

   public PbDispatchRunnable(com.ironsource.pb target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            com.ironsource.pb.h(this.target);
            return;
         case 1:
            com.ironsource.pb.l(this.target);
            return;
         default:
            com.ironsource.pb.i(this.target);
      }
   }
}
