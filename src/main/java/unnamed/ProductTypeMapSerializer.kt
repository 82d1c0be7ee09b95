/*
 * Reads a string-to-string map and rekeys it by ProductType, upper-casing each key with the root
 * locale before the enum lookup, so "abc" looks up "ABC". The descriptor is taken from the inner
 * string map serializer, and serialize writes nothing.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.Locale

object ProductTypeMapSerializer : ValueSerializer<Map<ProductType, String>> {

    init {
        String.stringSerializer()
    }

    val mapSerializer = StringValueSerializer.let { mapSerializerOf(it, it) }

    override val descriptor: TypeDescriptor = mapSerializer.descriptor

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: ValueDecoder): Map<ProductType, String> {
        val map = decoder.decodeValue(mapSerializer) as Map<String, String>
        val result = LinkedHashMap<ProductType, String>(map.size)
        for ((key, value) in map) {
            // Keys that do not name a known product type are skipped.
            val productType = try {
                ProductType.valueOf(key.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                null
            }
            if (productType != null) {
                // Keys that differ only in case map to one constant, so the later value overwrites
                // the earlier one, while the entry keeps the first key's position in insertion
                // order.
                result[productType] = value
            }
        }
        return result
    }

    override fun serialize(encoder: ValueEncoder, value: Map<ProductType, String>) {
        // Writing is a no-op.
    }
}
