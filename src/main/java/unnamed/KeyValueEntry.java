/*
 * Map entry that keeps a reference to its owning EntryMap, orders itself by its key, and matches
 * any Map.Entry with an equal key and value. setValue asks the owner to confirm it is mutable
 * before replacing the value.
 */
package unnamed;

import java.util.Map;

public final class KeyValueEntry implements Map.Entry, Comparable {
   public final EntryMap owner;
   public final OrderedValue key;
   /**
    * The only mutable field, changed only through setValue.
    */
   public Object value;

   public KeyValueEntry(EntryMap owner, OrderedValue key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   @Override
   public final int compareTo(Object o) {
      // Orders by key alone, so two entries with equal keys and different values compare as 0; the
      // argument must be a KeyValueEntry or the cast throws ClassCastException.
      return this.key.compareTo(((KeyValueEntry)o).key);
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(obj instanceof Map.Entry) {
         Map.Entry other;
         match: {
            other = (Map.Entry)obj;
            Object otherKey = other.getKey();
            OrderedValue ownKey = this.key;
            // A null key matches only a null key; otherwise the key's own equals decides.
            if(ownKey == null) {
               if(otherKey != null) {
                  break match;
               }
            } else if(!ownKey.equals(otherKey)) {
               break match;
            }

            Object ownValue = this.value;
            Object otherValue = other.getValue();
            // The value is compared the same null-safe way, and every mismatch exits the labelled
            // block to return false.
            if(ownValue == null) {
               if(otherValue == null) {
                  return true;
               }
            } else if(ownValue.equals(otherValue)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      int valueHash = 0;
      int keyHash;
      if(this.key == null) {
         keyHash = 0;
      } else {
         keyHash = this.key.hashCode();
      }

      if(this.value != null) {
         valueHash = this.value.hashCode();
      }

      // XORing the key and value hashes follows the Map.Entry contract, so equal entries from
      // other map implementations hash alike.
      return valueHash ^ keyHash;
   }

   @Override
   public final Object setValue(Object newValue) {
      // The owner is checked before anything changes, so the old value remains if that check
      // throws.
      this.owner.checkMutable();
      Object oldValue = this.value;
      this.value = newValue;
      return oldValue;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.append(this.key).append("=").append(this.value).toString();
   }
}
