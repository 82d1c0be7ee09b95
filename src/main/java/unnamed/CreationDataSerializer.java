/*
 * Converts a CreationData value to and from a two-field structure: an id UUID at index 0 and a
 * date at index 1. The static descriptor lists both fields under one serial name and is shared by
 * both directions. serialize writes the two fields in index order. deserialize reads tagged fields
 * in whatever order they arrive until the end tag, then builds the value from what it collected.
 */
package unnamed;

import java.util.Date;
import java.util.UUID;

public final class CreationDataSerializer implements StructSerializer {
    public static final CreationDataSerializer INSTANCE = new CreationDataSerializer();
    private static final GeneratedDescriptor descriptor;

    static {
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.revenuecat.purchases.common.workflows.events.WorkflowEvent.CreationData", INSTANCE, 2);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("date", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final ElementSerializer[] childSerializers() {
        // The order matches the descriptor's element indices: the UUID serializer for 0, the date
        // serializer for 1.
        return new ElementSerializer[]{UuidSerializer.INSTANCE, DateSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        GeneratedDescriptor generatedDescriptor = descriptor;
        FieldReader reader = decoder.beginStructure(generatedDescriptor);
        boolean reading = true;
        // Bit 1 marks id and bit 2 marks date, for example 3 when both were read. CreationData's
        // constructor takes only the two values, not the mask.
        int seenMask = 0;
        UUID uuid = null;
        Date date = null;
        while (reading) {
            // A tag of -1 ends the loop, and 0 and 1 select the id and date fields.
            int index = reader.readTag(generatedDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // If the id tag appears again, it is read again and replaces the earlier uuid.
                uuid = (UUID) reader.readGroup(generatedDescriptor, 0, UuidSerializer.INSTANCE, uuid);
                seenMask |= 1;
            } else if (index == 1) {
                date = (Date) reader.readGroup(generatedDescriptor, 1, DateSerializer.INSTANCE, date);
                seenMask |= 2;
            } else {
                // Any index other than -1, 0 or 1 goes to failUnknownIndex; if that call returns,
                // null is returned in place of a CreationData.
                Assertions.failUnknownIndex(index);
                return null;
            }
        }
        // Runs once the end tag is seen; a field that never appeared stays null and is passed to
        // the CreationData constructor as null.
        reader.skipField(generatedDescriptor);
        return new CreationData(uuid, date);
    }

    @Override
    public final StructDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueSlot encoder, Object value) {
        CreationData self = (CreationData) value;
        GeneratedDescriptor generatedDescriptor = descriptor;
        ValueWriter writer = encoder.beginStructure(generatedDescriptor);
        // The id is written before the date, and flush closes the structure once both are written.
        writer.writeObject(generatedDescriptor, 0, UuidSerializer.INSTANCE, self.getId());
        writer.writeObject(generatedDescriptor, 1, DateSerializer.INSTANCE, self.getDate());
        writer.flush(generatedDescriptor);
    }

    @Override
    public final ElementSerializer[] typeParametersSerializers() {
        // CreationData has no type parameters, so the shared empty array is returned.
        return MatrixHelper.EMPTY_SERIALIZERS;
    }
}
