/*
 * Array-backed list that keeps a logical size apart from the array length and grows the array
 * through GrowthPolicy. A mutability flag is held by GuardedList, and each mutator calls
 * ensureMutable first. Slots from size up to the array length are spare capacity, so reads and
 * writes are bounds-checked against size, not against the array. Every mutation increments
 * modCount.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends GuardedList implements RandomAccess {
   public static final Object[] EMPTY_ARRAY = new Object[0];
   /**
    * Shared empty instance created with isMutable false; it reuses the shared empty array.
    */
   public static final ObjectArrayList EMPTY = new ObjectArrayList(ObjectArrayList.EMPTY_ARRAY, 0, false);
   public Object[] array;
   public int size;

   public ObjectArrayList(Object[] array, int size, boolean isMutable) {
      super(isMutable);
      this.array = array;
      this.size = size;
   }

   @Override
   public final void add(int index, Object element) {
      this.ensureMutable();
      // Insertion accepts index == size, which appends. Any index outside 0..size falls through to
      // the index error.
      if (index >= 0) {
         int size = this.size;
         if (index <= size) {
            Object[] array = this.array;
            // With spare room, the elements from index onward shift one slot right in place.
            // Otherwise a larger array is filled by copying the parts before and after the gap.
            if (size < array.length) {
               System.arraycopy(array, index, array, index + 1, size - index);
            } else {
               Object[] grown = new Object[GrowthPolicy.newCapacity(array.length, 3, 2, 1, 10)];
               System.arraycopy(this.array, 0, grown, 0, index);
               System.arraycopy(this.array, index, grown, index + 1, this.size - index);
               this.array = grown;
            }

            this.array[index] = element;
            this.size++;
            modCount++;
            return;
         }
      }

      // The message combines the index with the Index: and , Size: labels, and the helper adds the
      // current size.
      StringBuilder message = StringBuilders.of(index, "Index:", ", Size:");
      IndexErrors.throwWithSize(this.size, message);
   }

   public final void checkIndex(int index) {
      if (index >= 0 && index < this.size) {
         return;
      }
      StringBuilder message = StringBuilders.of(index, "Index:", ", Size:");
      IndexErrors.throwWithSize(this.size, message);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof List)) {
         return false;
      }
      // Lists without RandomAccess use the base comparison. Random-access lists are compared index
      // by index, reading the array directly when the other list is also an ObjectArrayList.
      if (!(other instanceof RandomAccess)) {
         return super.equals(other);
      }
      List list = (List) other;
      int size = this.size;
      if (size != list.size()) {
         return false;
      }
      if (other instanceof ObjectArrayList) {
         ObjectArrayList otherList = (ObjectArrayList) other;
         for (int i = 0; i < size; i++) {
            if (!this.array[i].equals(otherList.array[i])) {
               return false;
            }
         }
         return true;
      }
      for (int i = 0; i < size; i++) {
         if (!this.array[i].equals(list.get(i))) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.array[index];
   }

   @Override
   public final CopyableList mutableCopyWithCapacity(int capacity) {
      // Capacity must be at least size so no element is lost. For example, size 3 in a 10-slot
      // array with capacity 5 yields a new 5-slot copy holding the 3 elements. A capacity of zero
      // reuses the shared empty array.
      if (capacity >= this.size) {
         Object[] copy = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.array, capacity);
         return new ObjectArrayList(copy, this.size, true);
      }
      // A capacity below size is rejected through ArgumentChecks.
      ArgumentChecks.fail();
      return null;
   }

   @Override
   public final int hashCode() {
      int size = this.size;
      // Uses the same 31-based formula as the List hashCode contract. For example, elements
      // hashing to 2 and 3 give (1*31 + 2)*31 + 3 = 1026.
      int result = 1;
      for (int i = 0; i < size; i++) {
         result = result * 31 + this.array[i].hashCode();
      }
      return result;
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] array = this.array;
      Object removed = array[index];
      int size = this.size;
      // Only the elements after index shift left; removing the last element just shrinks size.
      if (index < size - 1) {
         System.arraycopy(array, index + 1, array, index, size - index - 1);
      }

      this.size--;
      modCount++;
      return removed;
   }

   @Override
   public final Object set(int index, Object element) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] array = this.array;
      Object previous = array[index];
      array[index] = element;
      modCount++;
      return previous;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final boolean add(Object element) {
      this.ensureMutable();
      int size = this.size;
      Object[] array = this.array;
      // A full array is replaced by a copy of GrowthPolicy's new capacity before appending.
      if (size == array.length) {
         int capacity = GrowthPolicy.newCapacity(array.length, 3, 2, 1, 10);
         this.array = Arrays.copyOf(this.array, capacity);
      }

      this.array[this.size++] = element;
      modCount++;
      return true;
   }
}
