/*
 * Wraps one CustomerCenterEventPayload in an EventEnvelope, and its equality, hash code and string
 * form depend on that payload alone, so two instances with equal events are equal. The
 * two-argument constructor serves deserialization and refuses to build an instance whose event
 * field was not read.
 */
package unnamed

@SerializableModel
class CustomerCenterEvent : EventEnvelope {
    val event: CustomerCenterEventPayload

    // Deserialization constructor; bit 0 of seenFields marks the event field as present
    constructor(seenFields: Int, event: CustomerCenterEventPayload) : super() {
        // For example, seenFields of 0 or 2 fails this check, and the NullPointerException after
        // throwMissingFields is thrown only if that call returns.
        if (1 != (seenFields and 1)) {
            SerializationSupport.throwMissingFields(seenFields, 1, CustomerCenterEventSerializer.INSTANCE.descriptor)
            throw NullPointerException()
        }
        this.event = event
    }

    constructor(event: CustomerCenterEventPayload) : super() {
        this.event = event
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomerCenterEvent) {
            return false
        }
        if (event != other.event) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = event.hashCode()

    override fun toString(): String = "CustomerCenter(event=$event)"

    companion object Holder {
        @JvmField
        val Companion = CustomerCenterEventCompanion()
    }
}
