/*
 * Immutable value pairing an id with its SendRequest and EventPayload; equality, hashing and text
 * are all built from these three fields.
 */
package unnamed;

public final class PersistedEvent {
    public final long id;
    public final SendRequest transportContext;
    public final EventPayload event;

    public PersistedEvent(long id, SendRequest transportContext, EventPayload event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof PersistedEvent) {
                PersistedEvent other = (PersistedEvent) o;
                // Both object fields are dereferenced here and in hashCode, so a null in either
                // throws NullPointerException.
                if (id == other.id && transportContext.equals(other.transportContext) && event.equals(other.event)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // The id is folded to an int by XOR of its high and low halves (id 5 folds to 5), then
        // mixed with each field's hash through the multiplier 1000003.
        int h = (((int) (id >>> 32 ^ id) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003;
        return event.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
