/*
 * Serializes and deserializes Audience objects as a structure of two elements: id as a string at
 * index 0, and rules at index 1 through RulesSerializer. deserialize reads element indices until
 * the decoder returns -1. It tracks which elements arrived in a bit mask and passes that mask with
 * the values to the Audience constructor. serialize always writes both elements in index order.
 */
package unnamed;

public final class AudienceSerializer implements GeneratedSerializer {
    public static final AudienceSerializer INSTANCE;
    private static final PluginDescriptor descriptor;

    static {
        AudienceSerializer audienceSerializer = new AudienceSerializer();
        INSTANCE = audienceSerializer;
        // The element count 2 and the order of the addElement calls fix indices 0 and 1, which
        // childSerializers, deserialize and serialize all rely on.
        PluginDescriptor pluginDescriptor = new PluginDescriptor("com.revenuecat.purchases.common.audiences.Audience", audienceSerializer, 2);
        pluginDescriptor.addElement("id", false);
        pluginDescriptor.addElement("rules", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final Serializer[] childSerializers() {
        StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
        // The array order matches the element indices, so the string serializer pairs with id and
        // RulesSerializer with rules.
        return new Serializer[]{stringSerializer, RulesSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        PluginDescriptor serialDescriptor = descriptor;
        FieldReader reader = decoder.beginStructure(serialDescriptor);
        boolean running = true;
        // Bit 1 marks id and bit 2 marks rules, so input with only id yields mask 1 and input with
        // both yields 3.
        int mask = 0;
        String id = null;
        String rules = null;
        while (running) {
            int index = reader.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Any index other than 0, 1 or the end marker -1 is handed to
                        // failUnknownField.
                        Assertions.failUnknownField(index);
                        return null;
                    }
                    // The rules value decoded so far is passed in as the previous value for this
                    // element.
                    rules = (String) reader.decodeSerializableElement(serialDescriptor, 1, RulesSerializer.INSTANCE, rules);
                    mask |= 2;
                } else {
                    id = reader.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                }
            } else {
                running = false;
            }
        }
        reader.endStructure(serialDescriptor);
        return new Audience(mask, id, rules);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueSlot valueSlot, Object obj) {
        Audience audience = (Audience) obj;
        audience.getClass();
        PluginDescriptor serialDescriptor = descriptor;
        ValueWriter writer = valueSlot.beginStructure(serialDescriptor);
        writer.encodeStringElement(serialDescriptor, 0, audience.id);
        writer.encodeSerializableElement(serialDescriptor, 1, RulesSerializer.INSTANCE, audience.rules);
        writer.endStructure(serialDescriptor);
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        return MatrixHelper.EMPTY_SERIALIZERS;
    }
}
