/*
 * Wraps a serializer so it also handles null. serialize writes a not-null mark before the
 * delegate's encoding, or a plain null otherwise, and deserialize reads that mark first to decide
 * whether to call the delegate. Equality and hash follow only the delegate, so wrappers around
 * equal delegates are interchangeable.
 */
package unnamed

internal class NullableSerializer<T : Any>(val delegate: Serializer<T>) : Serializer<T?> {

    override val descriptor = NullableSerialDescriptor(delegate.descriptor)

    override fun deserialize(decoder: Decoder): T? {
        return if(decoder.decodeNotNullMark()) decoder.decodeSerializableValue(delegate) else null
    }

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(delegate, value)
        } else {
            encoder.encodeNull()
        }
    }

    override fun equals(other:Any?) : Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) return false

        other as NullableSerializer<*>

        return delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
