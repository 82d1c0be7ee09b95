/*
 * Converts PresentedOfferingContextData to and from a structured encoding through a descriptor of
 * six nullable elements, whose names are the wire keys. The order in which the elements are added
 * fixes indices 0 to 5. childSerializers, deserialize and serialize all rely on those same
 * indices, so the four must change together. Decoding records in a bit mask which elements were
 * seen and passes the mask to the data constructor; encoding leaves out null elements unless the
 * writer asks for defaults.
 */
package unnamed;

public final class PresentedOfferingContextDataSerializer implements Jdk8StreamCompanion {

    public static final PresentedOfferingContextDataSerializer INSTANCE = new PresentedOfferingContextDataSerializer();
    private static final GeneratedClassDescriptor descriptor;

    static {
        // The final argument, 6, matches the number of addElement calls below.
        GeneratedClassDescriptor classSerialDescriptorBuilder = new GeneratedClassDescriptor("com.revenuecat.purchases.common.events.BackendEvent.PresentedOfferingContextData", INSTANCE, 6);
        classSerialDescriptorBuilder.addElement("placement_identifier", true);
        classSerialDescriptorBuilder.addElement("targeting_revision", true);
        classSerialDescriptorBuilder.addElement("targeting_rule_id", true);
        classSerialDescriptorBuilder.addElement("paywall_id", true);
        classSerialDescriptorBuilder.addElement("workflow_id", true);
        classSerialDescriptorBuilder.addElement("trace_id", true);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public final Serializer[] childSerializers() {
        StringElementSerializer stringSerializer = StringElementSerializer.INSTANCE;
        // Array position equals element index: index 1, targeting_revision, is the only integer
        // element and the rest are strings, each wrapped in ClassHelper.nullable.
        return new Serializer[]{ClassHelper.nullable(stringSerializer), ClassHelper.nullable(IntElementSerializer.INSTANCE), ClassHelper.nullable(stringSerializer), ClassHelper.nullable(stringSerializer), ClassHelper.nullable(stringSerializer), ClassHelper.nullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        GeneratedClassDescriptor descriptor2 = PresentedOfferingContextDataSerializer.descriptor;
        // beginStructure and the matching endStructure after the loop bracket every element read,
        // and both use the shared descriptor.
        FieldReader fieldReader = decoder.beginStructure(descriptor2);
        int reading = 1;
        int mask = 0;
        String placementIdentifier = null;
        Integer targetingRevision = null;
        String targetingRuleId = null;
        String paywallId = null;
        String workflowId = null;
        String traceId = null;
        // Tags are read until readTag returns -1, and they may arrive in any order. A repeated tag
        // is decoded again, with the current value passed in as the previous one.
        while (reading != 0) {
            int index = fieldReader.readTag(descriptor2);
            switch (index) {
                case -1:
                    reading = 0;
                    continue;
                case 0:
                    placementIdentifier = (String) fieldReader.decodeNullableElement(descriptor2, 0, StringElementSerializer.INSTANCE, placementIdentifier);
                    // Each element sets its own bit, 1 << index. An input holding only paywall_id
                    // and trace_id leaves mask at 8 | 32 = 40, and the four absent fields stay
                    // null.
                    mask |= 1;
                    continue;
                case 1:
                    targetingRevision = (Integer) fieldReader.decodeNullableElement(descriptor2, 1, IntElementSerializer.INSTANCE, targetingRevision);
                    mask |= 2;
                    continue;
                case 2:
                    targetingRuleId = (String) fieldReader.decodeNullableElement(descriptor2, 2, StringElementSerializer.INSTANCE, targetingRuleId);
                    mask |= 4;
                    continue;
                case 3:
                    paywallId = (String) fieldReader.decodeNullableElement(descriptor2, 3, StringElementSerializer.INSTANCE, paywallId);
                    mask |= 8;
                    continue;
                case 4:
                    workflowId = (String) fieldReader.decodeNullableElement(descriptor2, 4, StringElementSerializer.INSTANCE, workflowId);
                    mask |= 16;
                    continue;
                case 5:
                    traceId = (String) fieldReader.decodeNullableElement(descriptor2, 5, StringElementSerializer.INSTANCE, traceId);
                    mask |= 32;
                    continue;
                default:
                    // An index outside 0 to 5 goes to SerializationFailures.unknownElement. If
                    // that call returns, deserialize yields null without calling endStructure.
                    SerializationFailures.unknownElement(index);
                    return null;
            }
        }
        fieldReader.endStructure(descriptor2);
        return new PresentedOfferingContextData(mask, placementIdentifier, targetingRevision, targetingRuleId, paywallId, workflowId, traceId);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the single descriptor instance built in the static block.
        return descriptor;
    }

    @Override
    public final void serialize(ValueSlot encoder, Object value) {
        PresentedOfferingContextData data = (PresentedOfferingContextData) value;
        String traceId = data.traceId;
        String workflowId = data.workflowId;
        String paywallId = data.paywallId;
        String targetingRuleId = data.targetingRuleId;
        Integer targetingRevision = data.targetingRevision;
        String placementIdentifier = data.placementIdentifier;
        GeneratedClassDescriptor serialDescriptor = PresentedOfferingContextDataSerializer.descriptor;
        ValueWriter valueWriter = encoder.beginStructure(serialDescriptor);
        // A null element is skipped unless shouldEncodeElementDefault returns true. Every non-null
        // element is written, in index order 0 to 5.
        if (valueWriter.shouldEncodeElementDefault(serialDescriptor) || placementIdentifier != null) {
            valueWriter.encodeNullableElement(serialDescriptor, 0, StringElementSerializer.INSTANCE, placementIdentifier);
        }
        if (valueWriter.shouldEncodeElementDefault(serialDescriptor) || targetingRevision != null) {
            valueWriter.encodeNullableElement(serialDescriptor, 1, IntElementSerializer.INSTANCE, targetingRevision);
        }
        if (valueWriter.shouldEncodeElementDefault(serialDescriptor) || targetingRuleId != null) {
            valueWriter.encodeNullableElement(serialDescriptor, 2, StringElementSerializer.INSTANCE, targetingRuleId);
        }
        if (valueWriter.shouldEncodeElementDefault(serialDescriptor) || paywallId != null) {
            valueWriter.encodeNullableElement(serialDescriptor, 3, StringElementSerializer.INSTANCE, paywallId);
        }
        if (valueWriter.shouldEncodeElementDefault(serialDescriptor) || workflowId != null) {
            valueWriter.encodeNullableElement(serialDescriptor, 4, StringElementSerializer.INSTANCE, workflowId);
        }
        if (valueWriter.shouldEncodeElementDefault(serialDescriptor) || traceId != null) {
            valueWriter.encodeNullableElement(serialDescriptor, 5, StringElementSerializer.INSTANCE, traceId);
        }
        valueWriter.endStructure(serialDescriptor);
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        return MatrixHelper.EMPTY_SERIALIZERS;
    }
}
