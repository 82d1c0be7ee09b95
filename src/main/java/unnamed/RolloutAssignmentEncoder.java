/*
 * Singleton encoder that writes a rollout assignment into an ObjectEncoderContext as four named
 * fields in a fixed order: variant, parameter key, parameter value, then template version as an
 * int.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder
        implements ObjectEncoder {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldDescriptor ROLLOUT_VARIANT_DESCRIPTOR = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor PARAMETER_KEY_DESCRIPTOR = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor PARAMETER_VALUE_DESCRIPTOR = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor TEMPLATE_VERSION_DESCRIPTOR = FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object value, Object target)
            throws IOException {
        // The casts require a RolloutAssignmentData and an ObjectEncoderContext. Any other type
        // throws ClassCastException before a single field is written.
        RolloutAssignment assignment = (RolloutAssignment) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        RolloutVariant variant = ((RolloutAssignmentData) assignment).rolloutVariant;
        context.add(ROLLOUT_VARIANT_DESCRIPTOR, variant);
        RolloutAssignmentData data = (RolloutAssignmentData) assignment;
        String parameterKey = data.parameterKey;
        context.add(PARAMETER_KEY_DESCRIPTOR, parameterKey);
        context.add(PARAMETER_VALUE_DESCRIPTOR, data.parameterValue);
        // addInt writes the version as a number rather than as an object field.
        context.addInt(TEMPLATE_VERSION_DESCRIPTOR, data.templateVersion);
    }
}
