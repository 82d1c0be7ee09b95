/*
 * Holds a ValueItem with an order and a visibility flag, and sorts ascending by order; for
 * example, 2 comes before 5 because 2 - 5 is negative.
 */
package unnamed;

public final class OrderedValue implements Comparable {

    public final int order;
    public final ValueItem value;
    public final boolean visible;


   public OrderedValue(ValueSource source, int order, ValueItem value, boolean preview, boolean isKey) {

        this.order = order;
       this.value = value;
       this.visible = preview;
   }

    @Override
    public final int compareTo(Object o) {
        return order - ((OrderedValue) o).order;
    }
}
