/*
 * Encodes a FileRecord into an EncoderContext as two named fields, filename and contents, through
 * a shared INSTANCE and static descriptors. The record must be a FileRecordImpl for the casts to
 * succeed.
 */
package unnamed;

import java.io.IOException;

public final class FileEncoder implements ObjectEncoder {

    public static final FileEncoder INSTANCE = new FileEncoder();

    public static final FieldDescriptor FILENAME_DESCRIPTOR = FieldDescriptor.of("filename");
    public static final FieldDescriptor CONTENTS_DESCRIPTOR = FieldDescriptor.of("contents");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        FileRecord fileRecord = (FileRecord) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;

        String str = ((FileRecordImpl) fileRecord).filename;
        encoderContext.add(FILENAME_DESCRIPTOR, str);

        byte[] bArr = ((FileRecordImpl) fileRecord).contents;
        encoderContext.add(CONTENTS_DESCRIPTOR, bArr);
    }
}
