/*
 * Converts PriceData to and from a three-field structure described by DESCRIPTOR: index 0 is the
 * currency string, 1 the long amount and 2 the unit string. serialize writes all three fields in
 * index order. deserialize reads fields in any order until readTag returns -1, keeping the
 * starting values for any field that never appears.
 */
package unnamed;

public final class PriceSerializer implements Serializer {

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        PriceDescriptor descriptor = DESCRIPTOR;
        FieldReader fieldReaderConsumeStructure = decoder.beginStructure(descriptor);
        // Fields missing from the input keep these starting values, 0 for the amount and empty
        // strings for the two text fields.
        long lLong = 0;
        String currency = "";
        String unit = "";
        while (true) {
            int index = fieldReaderConsumeStructure.readTag(descriptor);
            if (index == -1) {
                break;
            }
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        // An unknown field index is logged, and the whole decode yields null
                        // instead of a PriceData.
                        Logger3.logUnexpected("Unexpected index: ", index);
                        return null;
                    }
                    unit = fieldReaderConsumeStructure.readString(descriptor, 2);
                } else {
                    lLong = fieldReaderConsumeStructure.readLong(descriptor, 1);
                }
            } else {
                currency = fieldReaderConsumeStructure.readString(descriptor, 0);
            }
        }
        PriceData result = new PriceData(currency, unit, lLong);
        // skipField is called once, after the loop ends and the result is built.
        fieldReaderConsumeStructure.skipField(descriptor);
        return result;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueSlot encoder, Object value) {
        PriceData data = (PriceData) value;
        data.getClass();
        PriceDescriptor descriptor = DESCRIPTOR;
        ValueWriter valueWriterConsumeStructure = encoder.beginStructure(descriptor);
        valueWriterConsumeStructure.writeString(descriptor, 0, data.currency);
        valueWriterConsumeStructure.writeLong(descriptor, 1, data.amount);
        valueWriterConsumeStructure.writeString(descriptor, 2, data.unit);
        valueWriterConsumeStructure.flush(descriptor);
    }

    public static final PriceSerializer INSTANCE = new PriceSerializer();
    /**
     * A descriptor named Price with no type parameters. It is built during class initialization,
     * after INSTANCE.
     */
    public static final PriceDescriptor DESCRIPTOR = Preconditions5.buildDescriptor("Price", new TypeDescriptor[0], ConfigBlock.block24);

}
