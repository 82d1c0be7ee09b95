/*
 * Sizes and writes a two-field entry, with value1 as field 1 through the primary serializer and
 * value2 as field 2 through the secondary one. Both serializers are read from an ImageStyle, which
 * the constructor builds with the code 10 and a derived value serializer.
 */
package unnamed;

public final class MapEntryCodec {
    public final ImageStyle serializer;

    public MapEntryCodec(FieldSerializer primarySerializer, FieldSerializer secondarySerializer,
            ValueSerializer derived) {
        serializer = new ImageStyle(10, primarySerializer, secondarySerializer, derived);
    }

    public static int computeSerializedSize(ImageStyle ps, Object value1, Object value2) {
        FieldSerializer primary = (FieldSerializer)ps.primary;
        FieldSerializer secondary = (FieldSerializer)ps.secondary;
        // The size is the sum of both field sizes, using the same field numbers 1 and 2 that
        // writeFields writes.
        return SerializationUtils.computeFieldSize(primary, 1, value1) + SerializationUtils.computeFieldSize(secondary, 2, value2);
    }

    public static void writeFields(OutputBuffer out, ImageStyle ps, Object value1, Object value2) {
        FieldSerializer primary = (FieldSerializer)ps.primary;
        FieldSerializer secondary = (FieldSerializer)ps.secondary;
        SerializationUtils.writeField(out, primary, 1, value1);
        SerializationUtils.writeField(out, secondary, 2, value2);
    }

    public final ImageStyle getSerializer() {
        return serializer;
    }
}
