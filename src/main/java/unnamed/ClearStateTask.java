/*
 * A background task whose only work is clearing one static reference; it returns null.
 */
package unnamed;

public final class ClearStateTask extends ads_mobile_sdk.cg2 {
   public ClearStateTask(ads_mobile_sdk.km var1) {
      super(var1);
   }

   @Override
   public final Object doInBackground(Object[] var1) {
      b.a = null;
      return null;
   }
}
