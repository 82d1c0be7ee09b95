/*
 * Exposes the array-backed storage of SimpleArrayMapBase through the java.util.Map interface. The
 * entry, key and value views are created on first request and cached in fields, so repeated calls
 * return the same view object over the live map. The bulk key helpers use the base class's count
 * and index-based removal, and report a change by comparing count before and after.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends SimpleArrayMapBase implements Map {
   public MapEntrySet entrySetView;
   public MapKeySet keySetView;
   public MapValues valuesView;

   public ArrayMap() {
      super(0);
   }

   public ArrayMap(int initialCapacity) {
      super(initialCapacity);
   }

   /**
    * Starts empty and then copies every mapping of the given map through putAllFrom.
    */
   public ArrayMap(ArrayMap arrayMap) {
      super(0);
      this.putAllFrom(arrayMap);
   }

   @Override
   public final Set entrySet() {
      MapEntrySet entries = this.entrySetView;
      if (entries == null) {
         entries = new MapEntrySet(0, this);
         this.entrySetView = entries;
      }

      return entries;
   }

   @Override
   public final Set keySet() {
      MapKeySet keys = this.keySetView;
      if (keys == null) {
         keys = new MapKeySet(this);
         this.keySetView = keys;
      }

      return keys;
   }

   public final boolean containsAllKeys(Collection collection) {
      for (Object key : collection) {
         if (!super.containsKey(key)) {
            return false;
         }
      }

      return true;
   }

   public final boolean removeAllKeys(Collection collection) {
      int oldCount = this.count;

      for (Object key : collection) {
         super.remove(key);
      }

      return oldCount != this.count;
   }

   public final boolean retainAllKeys(Collection collection) {
      int oldCount = this.count;

      // Walks indices from last to first so that removeAt never shifts an entry that has not been
      // visited yet.
      for (int i = oldCount - 1; i >= 0; i--) {
         if (!collection.contains(this.keyAt(i))) {
            this.removeAt(i);
         }
      }

      return oldCount != this.count;
   }

   @Override
   public final void putAll(Map map) {
      int size = this.count;
      // Pre-sizes for the worst case, where no incoming key is already present.
      this.ensureCapacity(size + map.size());

      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         this.put(entry.getKey(), entry.getValue());
      }
   }

   @Override
   public final Collection values() {
      MapValues values = this.valuesView;
      if (values == null) {
         values = new MapValues(this);
         this.valuesView = values;
      }

      return values;
   }
}
