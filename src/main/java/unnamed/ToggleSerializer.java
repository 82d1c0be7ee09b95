/*
 * Serializer for Toggle with a single element, stack, encoded through the stack-state serializer.
 * deserialize reads tags until the end tag -1 and keeps the last stack it reads, then builds
 * Toggle from a seen mask and that stack. serialize writes the stack at index 0 and flushes.
 */
package unnamed;

public final class ToggleSerializer implements GeneratedSerializer {
    public static final ToggleSerializer INSTANCE;
    private static final PluginGeneratedSerialDescriptor descriptor;

    public final KSerializer[] childSerializers() {
        KSerializer stackSerializer = StackStateSerializer.INSTANCE;
        return (new KSerializer[]{stackSerializer});
    }

    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = ToggleSerializer.descriptor;
        FieldReader reader = decoder.beginStructure(descriptor);
        boolean reading = true;
        int seen = 0;
        StackState stack = null;

        while (reading) {
            int index = reader.readTag(descriptor);
            if (index != -1) {
                if (index == 0) {
                    // The previously read stack is passed in, and seen becomes 1 as the bit for
                    // element 0.
                    stack = (StackState) reader.readGroup(descriptor, 0, StackStateSerializer.INSTANCE, stack);
                    seen = 1;
                    continue;
                }
                // Any index other than 0 is reported, and deserialization returns null.
                Assertions.unknownIndex(index);
                return null;
            }
            reading = false;
        }
        // The structure is closed only after the end tag has ended the loop.
        reader.skipField(descriptor);

        // seen 0 means the stack never appeared, and stack is then null.
        return new Toggle(seen, stack);
    }

    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(ValueSlot encoder, Object value) {
        Toggle toggle = (Toggle) value;
        PluginGeneratedSerialDescriptor descriptor = ToggleSerializer.descriptor;
        ValueWriter output = encoder.beginStructure(descriptor);
        output.writeObject(descriptor, 0, StackStateSerializer.INSTANCE, toggle.stack);
        output.flush(descriptor);
    }

    public final KSerializer[] typeParametersSerializers() {
        return (MatrixHelper.typeParameterSerializers);
    }

    static {
        // The instance is created first so the descriptor can reference it.
        ToggleSerializer serializer = new ToggleSerializer();
        INSTANCE = serializer;
        // The descriptor is named toggle with one element; false marks stack as not optional.
        PluginGeneratedSerialDescriptor toggleDescriptor = new PluginGeneratedSerialDescriptor("toggle", serializer, 1);
        toggleDescriptor.addElement("stack", false);
        descriptor = toggleDescriptor;
    }
}
