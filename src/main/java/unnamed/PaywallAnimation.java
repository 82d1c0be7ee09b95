/*
 * A serializable value describing one paywall animation: its type, a delay and a duration in
 * milliseconds. Equality, hashing and the string form use all three fields.
 */
package unnamed;

@Serializable2
public final class PaywallAnimation {
    public static final PaywallAnimationCompanion Companion = new PaywallAnimationCompanion();
    public final PaywallAnimationType type;
    public final int msDelay;
    public final int msDuration;

    /**
     * seenFields is a bit mask with one bit per serialized field. All three low bits must be set.
     * Example: 5 & 7 is 5, not 7, so the missing-field error is raised.
     */
    public PaywallAnimation(int seenFields, PaywallAnimationType type, int msDelay, int msDuration) {
        if (7 != (seenFields & 7)) {
            SerializationErrors.throwMissingFields(seenFields, 7, PaywallAnimationSerializer.INSTANCE.getDescriptor());
            // Ends the branch for the language's flow rules. It runs only if the helper returns
            // without throwing.
            throw null;
        }
        this.type = type;
        this.msDelay = msDelay;
        this.msDuration = msDuration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaywallAnimation)) {
            return false;
        }
        PaywallAnimation paywallAnimation = (PaywallAnimation) obj;
        if (this.type != paywallAnimation.type) {
            return false;
        }
        if (this.msDelay != paywallAnimation.msDelay) {
            return false;
        }
        return this.msDuration == paywallAnimation.msDuration;
    }

    public final int hashCode() {
        // Example: msDelay 100 and msDuration 300 give (type.hashCode() * 31 + 100) * 31 + 300.
        return (((this.type.hashCode() * 31) + this.msDelay) * 31) + this.msDuration;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PaywallAnimation(type=");
        sb.append(this.type);
        sb.append(", msDelay=");
        sb.append(this.msDelay);
        sb.append(", msDuration=");
        return BitFlags.appendIntAndClose(sb, this.msDuration, ')');
    }
}
