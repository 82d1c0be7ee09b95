/*
 * Wraps a receipt callback so that each outcome is first reported to the manager's reporter with
 * the time since startTime, then passed on. Errors report their code and description; a received
 * receipt reports null for both.
 */
package unnamed;

import java.util.Date;

import kotlin.time.Duration;

public final class TimedCallbackWrapper implements ReceiptCallback {
   public final PurchaseManager manager;
   public final Date startTime;
   public final ReceiptCallback callback;

   public TimedCallbackWrapper(PurchaseManager manager, Date startTime, ReceiptCallback callback) {
      this.manager = manager;
      this.startTime = startTime;
      this.callback = callback;
   }

   @Override
   public final void onError(Product error) {
      // The elapsed time is measured when the outcome arrives. Reporting runs before delegation,
      // so a throwing reporter keeps the wrapped callback from being called.
      this.manager.reporter.report(error.code.getCode(), error.code.getDescription(), TimeUtils.elapsed(Duration.Companion, this.startTime, new Date()));
      this.callback.onError(error);
   }

   @Override
   public final void onReceived(Receipt receipt) {
      this.manager.reporter.report((Integer)null, (String)null, TimeUtils.elapsed(Duration.Companion, this.startTime, new Date()));
      this.callback.onReceived(receipt);
   }
}
