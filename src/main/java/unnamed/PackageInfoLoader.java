/*
 * Looks up this app's package info on the owner's executor and waits up to five seconds for a
 * status result built from the package name and version code. A result is handed to the callback
 * unless it carries the retry status. On a timeout, a retry status or any exception, the lookup
 * runs again with a growing delay, for at most three attempts.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PackageInfoLoader implements Runnable {
   /**
    * 0 means hand off to the owner's executor; any other value means run the lookup and retry
    * logic on the current thread.
    */
   public final int step;
   public final ads_mobile_sdk.i01 owner;
   public final ResultCallback callback;
   public final int attempt;
   public final long delayMillis;

   public PackageInfoLoader(ads_mobile_sdk.i01 owner, ResultCallback callback, int attempt, long delayMillis, int step) {
      this.step = step;
      this.owner = owner;
      this.callback = callback;
      this.attempt = attempt;
      this.delayMillis = delayMillis;
   }

   @Override
   public final void run() {
      switch (step) {
         case 0: {
            ads_mobile_sdk.i01 var9 = this.owner;
            // Re-posts itself as step 1, so the blocking poll runs on owner.c and not on the
            // caller's thread.
            var9.c.execute(new PackageInfoLoader(var9, this.callback, this.attempt, this.delayMillis, 1));
            return;
         }
         default: {
            ResultCallback var10 = this.callback;
            ads_mobile_sdk.i01 var9 = this.owner;
            Context var1 = var9.a;
            try {
               PackageInfo packageInfo = var1.getPackageManager().getPackageInfo(var1.getPackageName(), 0);
               Assertions var15 = var9.f;
               String var14 = var1.getPackageName();
               String var13 = Integer.toString(packageInfo.versionCode);
               var15.getClass();
               ads_mobile_sdk.f01 request = new ads_mobile_sdk.f01(var1, var14, var13);
               ads_mobile_sdk.rh var4 = null;
               try {
                  // waits at most five seconds for the result
                  var4 = (ads_mobile_sdk.rh)((LinkedBlockingQueue)request.d).poll(5000L, TimeUnit.MILLISECONDS);
               } catch (InterruptedException e) {
               }
               // A timeout leaves var4 null; it is replaced by a synthetic result with status
               // 32768, which then takes the retry path below.
               if (var4 == null) {
                  StatusMessageBuilder builder = ads_mobile_sdk.rh.D();
                  builder.setStatus(32768L);
                  var4 = (ads_mobile_sdk.rh)builder.build();
               }
               // 32768 marks a result that is retried
               if (!var4.B() || var4.x() != 32768L) {
                  var10.set(var4);
                  return;
               }
            } catch (Throwable e) {
            }

            // Reached on a retry status or on any exception from the lookup.
            int var2 = this.attempt;
            if (var2 < 3) {
               long var11;
               // Worked example: attempt 1 retries after 100 ms as attempt 2, which retries after
               // 2 × 100 = 200 ms as attempt 3; attempt 3 then gives up.
               if (var2 == 1) {
                  var11 = 100L;
               } else {
                  var11 = 2L * this.delayMillis;
               }

               // The retry starts at step 0, so it hands off to the executor again.
               PackageInfoLoader retry = new PackageInfoLoader(var9, var10, var2 + 1, var11, 0);
               if (var11 > 0L) {
                  var9.g.a(retry, var11);
               } else {
                  // A delay of 0 or less, possible when delayMillis is 0 on a later attempt, runs
                  // the retry at once on this thread.
                  retry.run();
               }
            } else {
               // Once the attempts run out, the callback gets null and no result.
               var10.set(null);
            }
            return;
         }
      }
   }
}
