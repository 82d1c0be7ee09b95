/*
 * Serializes a rule made of a comparison operator and a double value as a two-element structure
 * named operator and value. serialize writes both elements in index order. deserialize accepts
 * them in whatever order the decoder reports and records which it saw in a bit mask passed to the
 * rule's constructor.
 */
package unnamed;

import kotlin.Lazy;

public final class WindowWidthRuleSerializer implements GeneratedSerializer {
    public static final WindowWidthRuleSerializer INSTANCE = new WindowWidthRuleSerializer();
    private static final ClassSerialDescriptorBuilder descriptor;

    static {
        // Elements are added in index order, 0 for operator and 1 for value. childSerializers and
        // both directions depend on these indices.
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder("com.revenuecat.purchases.paywalls.components.common.ComponentOverride.Condition.WindowWidthRule", INSTANCE, 2);
        classSerialDescriptorBuilder.addElement("operator", false);
        classSerialDescriptorBuilder.addElement("value", false);
        descriptor = classSerialDescriptorBuilder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The operator's serializer comes from the first lazy entry of WindowWidthRule.serializers
        // and is resolved when used.
        return new KSerializer[]{(KSerializer) WindowWidthRule.serializers[0].getValue(), DoubleSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        ClassSerialDescriptorBuilder descriptor2 = descriptor;
        FieldReader beginStructure = decoder.beginStructure(descriptor2);
        Lazy[] lazyArr = WindowWidthRule.serializers;
        boolean reading = true;
        Object operator = null;
        double value = 0.0d;
        int seenMask = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            // -1 ends the loop. Index 0 sets mask bit 1 and index 1 sets bit 2, so reading both
            // gives 3, and reading only value gives 2 with operator left null.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        // An index other than 0 or 1 is passed to Assertions.throwUnknownIndex.
                        Assertions.throwUnknownIndex(decodeElementIndex);
                        return null;
                    }
                    value = beginStructure.decodeDoubleElement(descriptor2, 1);
                    seenMask |= 2;
                } else {
                    // The previous operator is passed back in, so a repeated element is read with
                    // the earlier value available.
                    operator = beginStructure.readSerializableElement(descriptor2, 0, (KSerializer) lazyArr[0].getValue(), operator);
                    seenMask |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(descriptor2);
        return new WindowWidthRule(seenMask, (ComparisonOperator) operator, value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueSlot encoder, Object value) {
        WindowWidthRule rule = (WindowWidthRule) value;
        ClassSerialDescriptorBuilder descriptor2 = descriptor;
        ValueWriter beginStructure = encoder.beginStructure(descriptor2);
        beginStructure.encodeSerializableElement(descriptor2, 0, (KSerializer) WindowWidthRule.serializers[0].getValue(), rule.operator);
        beginStructure.encodeDoubleElement(descriptor2, 1, rule.value);
        beginStructure.flush(descriptor2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return OffsetPacker.EMPTY_SERIALIZERS;
    }
}
