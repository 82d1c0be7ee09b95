/*
 * Maps WebViewConfig to and from a seven-element structure named web_view. Element indices in the
 * descriptor match the order in childSerializers and the indices used when reading and writing,
 * and overrides use the lazy serializer at slot 6. Reading accepts elements in any order and
 * records which ones appeared in a bitmask passed to the config. Writing always emits the required
 * elements and emits optional ones only when they are set or the format asks for defaults.
 */
package unnamed

object WebViewSerializer : ClassSerializer<WebViewConfig?> {

    /**
     * The second argument of addElement marks an element optional, which applies to name, visible
     * and overrides.
     */
    override val descriptor: ClassDescriptor = ClassDescriptor("web_view", WebViewSerializer, 7).apply {
        addElement("url", false)
        addElement("id", false)
        addElement("name", true)
        addElement("visible", true)
        addElement("protocol_version", false)
        addElement("size", false)
        addElement("overrides", true)
    }

    /**
     * Array order must follow the descriptor indices; name and visible get nullable wrappers.
     */
    override fun childSerializers(): Array<ValueSerializer<*>> {
        val lazies = WebViewConfig.lazySerializers
        return arrayOf(
            StringValueSerializer.INSTANCE,
            StringValueSerializer.INSTANCE,
            SerializerHelpers.nullable(StringValueSerializer.INSTANCE),
            SerializerHelpers.nullable(BooleanValueSerializer.INSTANCE),
            IntValueSerializer.INSTANCE,
            ViewSizeSerializer.INSTANCE,
            lazies[6].value as ValueSerializer<*>
        )
    }

    override fun deserialize(decoder: ValueDecoder): WebViewConfig? {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val lazies = WebViewConfig.lazySerializers
        var reading = true
        // bit per element that was present in the input
        var mask = 0
        var protocolVersion = 0
        var url: String? = null
        var id: String? = null
        var name: String? = null
        var visible: Boolean? = null
        var size: ViewSize? = null
        var overrides: List<*>? = null
        // Reads until decodeElementIndex returns -1. Elements not seen keep their initial null or
        // 0.
        while (reading) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    url = input.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    id = input.decodeStringElement(descriptor, 1)
                    mask = mask or 2
                }
                2 -> {
                    // The current value is passed in as the previous one, so a repeated element is
                    // decoded with the earlier value available.
                    name = input.decodeNullableElement(descriptor, 2, StringValueSerializer.INSTANCE, name) as String?
                    mask = mask or 4
                }
                3 -> {
                    visible = input.decodeNullableElement(descriptor, 3, BooleanValueSerializer.INSTANCE, visible) as Boolean?
                    mask = mask or 8
                }
                4 -> {
                    protocolVersion = input.decodeIntElement(descriptor, 4)
                    mask = mask or 0x10
                }
                5 -> {
                    size = input.decodeElement(descriptor, 5, ViewSizeSerializer.INSTANCE, size) as ViewSize?
                    mask = mask or 0x20
                }
                6 -> {
                    overrides = input.decodeElement(descriptor, 6, lazies[6].value as ValueSerializer<*>, overrides) as List<*>?
                    mask = mask or 0x40
                }
                else -> {
                    // An index outside 0 to 6 goes to DecodeErrors.unknownIndex, and null is
                    // returned if that call comes back.
                    DecodeErrors.unknownIndex(index)
                    return null
                }
            }
        }
        input.endStructure(descriptor)
        // For example, input with only url, id, protocol_version and size gives mask 1|2|0x10|0x20
        // = 0x33, with name, visible and overrides left at their initial values.
        return WebViewConfig(mask, url, id, name, visible, protocolVersion, size, overrides)
    }

    override fun serialize(encoder: ValueEncoder, value: WebViewConfig?) {
        // The value is cast to non-null, so passing null fails here.
        val config = value as WebViewConfig
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val lazies = WebViewConfig.lazySerializers

        output.encodeStringElement(descriptor, 0, config.url)
        output.encodeStringElement(descriptor, 1, config.id)

        // A null name is left out unless the format asks for defaults to be encoded; visible
        // follows the same rule.
        if (output.shouldEncodeDefault(descriptor) || config.name != null) output.encodeNullableElement(
            descriptor,
            2,
            StringValueSerializer.INSTANCE,
            config.name
        )
        if (output.shouldEncodeDefault(descriptor) || config.visible != null) output.encodeNullableElement(
            descriptor,
            3,
            BooleanValueSerializer.INSTANCE,
            config.visible
        )

        output.encodeIntElement(4, config.protocolVersion, descriptor)

        output.encodeElement(descriptor, 5, ViewSizeSerializer.INSTANCE, config.size)

        // List equality means any empty overrides list counts as the default and is skipped.
        if (output.shouldEncodeDefault(descriptor) || config.overrides != emptyList<Any?>()) {
            output.encodeElement(descriptor, 6, lazies[6].value as ValueSerializer<*>, config.overrides)
        }

        output.endStructure(descriptor)
    }

    /**
     * WebViewConfig has no type parameters, so no serializers are needed for them.
     */
    override fun typeParametersSerializers(): Array<ValueSerializer<*>> = SerializerArrays.EMPTY
}
