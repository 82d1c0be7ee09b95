/*
 * Exposes a collection as a Set by handing it to the w14 superclass constructor.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class CollectionSetWrapper extends ads_mobile_sdk.w14 implements Set {
   public CollectionSetWrapper(Collection collection) {
      super(collection);
   }
}
