/*
 * Serializer for a window aspect-ratio rule with two fields, an operator and a double value,
 * described by a descriptor built once at class load. Serializing writes the operator with the
 * rule's lazily created operator serializer, then the value. Deserializing reads tagged fields in
 * any order, records in a bit mask which ones arrived and passes that mask to the rule's
 * constructor.
 */
package unnamed;

import kotlin.Lazy;

public final class WindowAspectRatioRuleSerializer implements GeneratedClassSerializer {
    public static final WindowAspectRatioRuleSerializer INSTANCE = new WindowAspectRatioRuleSerializer();
    private static final GeneratedDescriptor descriptor;

    static {
        GeneratedDescriptor builder = new GeneratedDescriptor("com.revenuecat.purchases.paywalls.components.common.ComponentOverride.Condition.WindowAspectRatioRule", INSTANCE, 2);
        // The order of these calls fixes indexes 0 and 1, which reading and writing use.
        builder.addElement("operator", false);
        builder.addElement("value", false);
        descriptor = builder;
    }

    @Override
    public final Serializer[] childSerializers() {
        return new Serializer[]{(Serializer)WindowAspectRatioRule.childSerializers[0].getValue(), DoubleValueSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(FormatDecoder decoder) {
        GeneratedDescriptor serialDescriptor = WindowAspectRatioRuleSerializer.descriptor;
        FieldReader reader = decoder.beginStructure(serialDescriptor);
        Lazy[] serializers = WindowAspectRatioRule.childSerializers;
        boolean reading = true;
        double value = 0.0;
        // Bit 1 marks the operator as read and bit 2 the value; e.g. if only the value arrives,
        // mask is 2 and operator stays null.
        int mask = 0;
        ComparisonOperator operator = null;
        while(reading) {
            int index = reader.readTag(serialDescriptor);
            switch(index) {
                // -1 ends the structure.
                case -1: {
                    reading = false;
                    break;
                }
                case 0: {
                    // The operator read so far is passed in as the previous value.
                    Object decoded = reader.readGroup(serialDescriptor, 0, ((Serializer)serializers[0].getValue()), operator);
                    mask = mask | 1;
                    operator = (ComparisonOperator)decoded;
                    break;
                }
                case 1: {
                    value = reader.readDouble(serialDescriptor, 1);
                    mask = mask | 2;
                    break;
                }
                default: {
                    // Any index other than 0 or 1 goes to the error helper; if that call returns,
                    // null is returned.
                    DecodingErrors.unknownField(index);
                    return null;
                }
            }
        }
        // Called once after the end tag, before the rule is built.
        reader.skipField(serialDescriptor);
        return new WindowAspectRatioRule(mask, operator, value);
    }

    @Override
    public final MessageNode getDescriptor() {
        return WindowAspectRatioRuleSerializer.descriptor;
    }

    @Override
    public final void serialize(ValueSlot encoder, Object object) {
        WindowAspectRatioRule rule = (WindowAspectRatioRule)object;
        GeneratedDescriptor serialDescriptor = WindowAspectRatioRuleSerializer.descriptor;
        ValueWriter writer = encoder.beginStructure(serialDescriptor);
        writer.writeObject(serialDescriptor, 0, ((Serializer)WindowAspectRatioRule.childSerializers[0].getValue()), rule.operator);
        writer.writeDouble(serialDescriptor, 1, rule.value);
        writer.flush(serialDescriptor);
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        // The rule has no type parameters, so the array is empty.
        return MatrixHelper.EMPTY_SERIALIZERS;
    }
}
