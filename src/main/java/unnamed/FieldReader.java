/*
 * Declares typed reads of a numbered field from a MessageNode or a RecordHolder, one read per
 * primitive, string, bytes, group and message. It can also read the next tag, skip a field and
 * expose the Schema being followed. Group and message reads take a Serializer and an existing
 * object.
 */
package unnamed;

public interface FieldReader {
    boolean readBool(MessageNode messageNode, int i);

    byte readByte(RecordHolder recordHolder, int i);

    Decoder readBytes(RecordHolder recordHolder, int i);

    char readChar(RecordHolder recordHolder, int i);

    double readDouble(MessageNode messageNode, int i);

    float readFloat(MessageNode messageNode, int i);

    Object readGroup(MessageNode messageNode, int i, Serializer serializer, Object obj);

    int readInt(MessageNode messageNode, int i);

    long readLong(MessageNode messageNode, int i);

    Object readMessage(MessageNode messageNode, int i, Serializer serializer, Object obj);

    short readShort(RecordHolder recordHolder, int i);

    String readString(MessageNode messageNode, int i);

    int readTag(MessageNode messageNode);

    void skipField(MessageNode messageNode);

    Schema getSchema();
}
