/*
 * Fills a SerialDescriptorBuilder for a sealed-type serializer, with kind choosing the level. Kind
 * 0 adds a string "type" element and a nested "value" descriptor. Kind 1 builds that nested
 * descriptor, adding one element per named subclass serializer of the same owner.
 */
package unnamed

import kotlin.jvm.internal.StringCompanionObject

class DescriptorBuilder(val owner: SealedDescriptorSource, val kind: Int) : Function1<SerialDescriptorBuilder, Unit> {
    override fun invoke(sb: SerialDescriptorBuilder) {
        when (kind) {
            0 -> {
                ClassHelper.serializer(StringCompanionObject)
                val stringDescriptor = StringSerial.descriptor
                sb.element("type", stringDescriptor)
                val descriptors: Array<ElementDescriptor> = emptyArray()
                // The nested descriptor's elements are supplied by this class again, run with kind
                // 1.
                val invoker = DescriptorBuilder(owner, 1)
                val serialDescriptor = Preconditions5.buildDescriptor(
                    "kotlinx.serialization.Sealed<" + owner.baseType.displayName() + '>',
                    DescriptorKind.valueKind,
                    descriptors,
                    invoker
                )
                sb.element("value", serialDescriptor)
                sb.annotations = owner.annotations as List<Annotation>
            }
            else -> {
                val typeEntries = owner.serializersByName.entries
                val it = typeEntries.iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    // Each map key becomes an element name holding that serializer's descriptor,
                    // in the map's iteration order.
                    sb.element(next.key as String, (next.value as Serializer<*>).descriptor)
                }
            }
        }
    }
}
