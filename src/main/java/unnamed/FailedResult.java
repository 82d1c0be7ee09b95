/*
 * Failure variant of BillingResult that carries a reason. Two instances are equal exactly when
 * their reasons are the same reference, hashCode follows the reason, and toString renders as
 * Failed(reason=...).
 */
package unnamed;

public final class FailedResult extends BillingResult {
   public final FailureReason reason;

   public FailedResult(FailureReason reason) {
      super();
      this.reason = reason;
   }

   @Override
   public boolean equals(Object var1) {
      if (this == var1) {
         return true;
      } else {
         return !(var1 instanceof FailedResult) ? false : this.reason == ((FailedResult)var1).reason;
      }
   }

   @Override
   public int hashCode() {
      return this.reason.hashCode();
   }

   @Override
   public String toString() {
      Object var1 = this.reason;
      StringBuilder var2 = new StringBuilder();
      var2.append("Failed(reason=");
      var2.append(var1);
      var2.append(")");
      return var2.toString();
   }
}
