/*
 * A StateSource that looks up its holder's source on every call, so a change in what the holder
 * returns shows on the next read. elapsed starts as a mutable state around PopupSize(0).
 */
package unnamed;

public final class DelegatingSource implements StateSource {
   public final LongHashSet cache;
   public final MutableStateRef elapsed;
   public final StateHolder source;

   public DelegatingSource(StateHolder source) {
      this.source = source;
      this.elapsed = Preconditions6.mutableStateOf(new PopupSize(0L));
      long[] emptyLongs = EmptyArrays.EMPTY_LONG_ARRAY;
      this.cache = new LongHashSet();
   }

   @Override
   public final Object getValue() {
      // The value is fetched fresh each time rather than cached here.
      return this.source.getSource().getValue();
   }

   @Override
   public final Object getDefault() {
      return this.source.getSource().getDefault();
   }
}
