/*
 * Final subclass that only passes its parent to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdViewHolder extends v01$a {
   public AdViewHolder(ads_mobile_sdk.v01 parent) {
      super(parent);
   }
}
