/*
 * Reference-counted pin on a value. The first pin adds the item to its pool's list and pins
 * whatever parent parentState holds at that moment. The last release removes the item and releases
 * that same stored parent. Storing the parent at the first pin keeps the parent's pins balanced
 * even if parentState changes in between.
 */
package unnamed;

public final class PinnedItem {
   public final PinnedItemList pool;
   public final Object value;
   public final MutableStateRef parentState;
   public PinnedItem parent;
   public int refCount;
   public boolean disposed;
   public int index;

   public final PinnedItem pin() {
      if (this.disposed) {
         Preconditions3.throwIllegalState("Pin should not be called on an already disposed item ");
      }

      // Only the step from 0 to 1 touches the pool and the parent: pin, pin, release, release adds
      // the item once and removes it once.
      if (this.refCount == 0) {
         this.pool.items.add(this);
         PinnedItem parent = (PinnedItem) this.parentState.getValue();
         if (parent != null) {
            parent.pin();
         } else {
            parent = null;
         }

         this.parent = parent;
      }

      ++this.refCount;
      return this;
   }

   public final void release() {
      if (!this.disposed) {
         if (this.refCount <= 0) {
            Preconditions3.throwIllegalState("Release should only be called once");
         }

         --this.refCount;
         if (this.refCount == 0) {
            this.pool.items.remove(this);
            PinnedItem parent = this.parent;
            if (parent != null) {
               parent.release();
            }

            this.parent = null;
         }
      }
   }

   public PinnedItem(Object value, PinnedItemList pool) {
      this.value = value;
      this.pool = pool;
      this.index = -1;
      this.parentState = Preconditions2.mutableStateOf(null);
   }
}
