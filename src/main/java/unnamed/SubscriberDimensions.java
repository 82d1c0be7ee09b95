/*
 * Immutable-reference holder pairing a map with a date, compared and hashed by both.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

public final class SubscriberDimensions {
    public final Map values;
    public final Date asOf;

    /**
     * The map and date are stored as given, so later changes through the caller's references show
     * up here and change hashCode.
     */
    public SubscriberDimensions(Map map, Date date) {
        values = map;
        asOf = date;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SubscriberDimensions)) {
                return false;
            }
            SubscriberDimensions subscriberDimensions = (SubscriberDimensions) o;
            // Both fields must be non-null, since equals and hashCode call methods on them
            // directly.
            if (!values.equals(subscriberDimensions.values) || !asOf.equals(subscriberDimensions.asOf)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return (values.hashCode() * 31) + asOf.hashCode();
    }

    public String toString() {
        return "SubscriberDimensions(values=" + values + ", asOf=" + asOf + ')';
    }
}
