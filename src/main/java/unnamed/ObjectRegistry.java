/*
 * Keeps string keys mapped to um4 elements in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ObjectRegistry {
   public final LinkedHashMap entries = new LinkedHashMap();

   public final um4 register(um4 element, String key) {
      key.getClass();
      element.getClass();
      // Both getClass calls throw on null; the return value is the element replaced under this
      // key, or null.
      return (um4)this.entries.put(key, element);
   }
}
