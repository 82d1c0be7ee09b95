/*
 * Sink for typed values, each written at an index under a descriptor or record holder, with a
 * flush per descriptor and a slot lookup.
 */
package unnamed;

public interface ValueWriter {

    /**
     * Returns true for every descriptor unless an implementation overrides it.
     */
    default boolean shouldSkip(Descriptor descriptor) {
        return true;
    }

    void writeInt(int index, int value, Descriptor descriptor);

    void writeChar(RecordHolder holder, int index, char value);

    void writeFloat(Descriptor descriptor, int index, float value);

    void flush(Descriptor descriptor);

    void writeLong(Descriptor descriptor, int index, long value);

    void writeBoolean(Descriptor descriptor, int index, boolean value);

    void writeObject(Descriptor descriptor, int index, Serializer serializer, Object value);

    void writeDouble(Descriptor descriptor, int index, double value);

    void writeByte(RecordHolder holder, int i, byte b);

    void writeShort(RecordHolder holder, int i, short value);

    void writeString(Descriptor descriptor, int index, String value);

    void writeObjectField(Descriptor descriptor, int index, Serializer serializer, Object value);

    /**
     * Looks up the value slot that a record holder keeps at the given index.
     */
    ValueSlot getSlot(RecordHolder holder, int index);
}
