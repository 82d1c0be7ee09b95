/*
 * Converts a settings object holding one nullable boolean, enabled, to and from a structured
 * encoding. The static block builds the descriptor once, with a single element at index 0.
 * deserialize and serialize each open a structure on that descriptor, handle index 0 with the
 * nullable boolean serializer, then close it. The decoded object receives a presence mask along
 * with the value.
 */
package unnamed;

public final class DiagnosticsSettingsSerializer implements GeneratedSerializer {

    /**
     * INSTANCE is declared before the static block, so it is already set when it is passed to the
     * descriptor constructor.
     */
    public static final DiagnosticsSettingsSerializer INSTANCE = new DiagnosticsSettingsSerializer();

    private static final GeneratedDescriptor descriptor;

    static {
        GeneratedDescriptor builder = new GeneratedDescriptor(
                "com.revenuecat.purchases.common.sdksettings.DiagnosticsSettings",
                INSTANCE,
                1);
        builder.addElement("enabled", true);
        descriptor = builder;
    }

    @Override
    public final Serializer[] childSerializers() {
        return new Serializer[]{ClassHelper.nullable(BooleanValueSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        GeneratedDescriptor descriptor = DiagnosticsSettingsSerializer.descriptor;
        FieldReader reader = decoder.beginStructure(descriptor);
        boolean reading = true;
        int seenFields = 0;
        Boolean enabled = null;
        while (reading) {
            int index = reader.readTag(descriptor);
            if (index != -1) {
                if (index == 0) {
                    enabled = (Boolean) reader.readMessage(descriptor, 0, BooleanValueSerializer.INSTANCE, enabled);
                    // Bit 0 records that enabled was read, so an absent field leaves the mask at 0
                    // even though enabled is null either way.
                    seenFields = 1;
                    continue;
                }
                // Any index other than 0 or -1 goes to Assertions.throwUnknownField.
                Assertions.throwUnknownField(index);
                return null;
            }
            reading = false;
        }
        reader.skipField(descriptor);
        return new DiagnosticsSettingsData(seenFields, enabled);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueSlot encoder, Object value) {
        DiagnosticsSettingsData settings = (DiagnosticsSettingsData) value;
        Boolean enabled = settings.enabled;
        GeneratedDescriptor descriptor = DiagnosticsSettingsSerializer.descriptor;
        FieldWriter writer = encoder.beginStructure(descriptor);
        // A null enabled is left out unless the writer's shouldSkip returns true for this
        // descriptor, in which case the null is written as well.
        if (writer.shouldSkip(descriptor) || enabled != null) {
            writer.writeObjectField(descriptor, 0, BooleanValueSerializer.INSTANCE, enabled);
        }
        writer.flush(descriptor);
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        return MatrixHelper.emptySerializers;
    }
}
