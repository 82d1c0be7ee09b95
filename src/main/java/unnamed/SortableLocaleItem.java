/*
 * Sortable item that orders by its sort key's primary value and then its secondary value, both
 * compared through Comparisons.compare.
 */
package unnamed;

import java.util.Locale;

public final class SortableLocaleItem implements Comparable {
   public int priority;
   public Locale locale;
   public String tag;
   public SortKey sortKey;

   @Override
   public final int compareTo(Object o) {
      // The argument must be a SortableLocaleItem with a non-null sortKey.
      SortKey otherSortKey = ((SortableLocaleItem)o).sortKey;
      // Priority, locale and tag play no part in the ordering.
      int result = Comparisons.compare(this.sortKey.primary(), otherSortKey.primary());
      if(result != 0) {
         return result;
      } else {
         SortKey ownSortKey = this.sortKey;
         return Comparisons.compare(ownSortKey.secondary(), otherSortKey.secondary());
      }
   }
}
