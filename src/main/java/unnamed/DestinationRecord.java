/*
 * A record with a destination and title, which describe() renders as "destination=..., title=...",
 * printing null for either unset field.
 */
package unnamed;

public final class DestinationRecord extends BaseRecord {
   public String destination;
   public String title;

   @Override
   public final String describe() {
      StringBuilder var1 = new StringBuilder("destination=");
      var1.append(this.destination);
      var1.append(", title=");
      var1.append(this.title);
      return var1.toString();
   }
}
