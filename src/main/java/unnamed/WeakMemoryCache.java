/*
 * A MemoryCache whose compare ignores the key and returns resolver.sizeOf(value); resolver must be
 * set before compare runs.
 */
package unnamed;

public final class WeakMemoryCache extends MemoryCache {
   public CacheStrategy resolver;

   public WeakMemoryCache(int var1) {
      super(var1);
   }

   @Override
   public final int compare(Object var1, Object var2) {
      String key = (String)var1;
      return this.resolver.sizeOf(var2);
   }
}
