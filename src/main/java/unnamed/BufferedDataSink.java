/*
 * Byte sink whose write methods return the sink itself so calls can be chained; it is also an NIO
 * WritableByteChannel. writeRange takes offset and count before the array.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedDataSink extends DataSink, WritableByteChannel {
    long writeAll(DataSource source);

    BufferedDataSink write(byte[] source);

    BufferedDataSink writeUtf8(String string);

    BufferedDataSink writeByteString(ByteSequence byteString);

    BufferedDataSink writeShort(int s);

    BufferedDataSink writeByte(int b);

    BufferedDataSink writeDecimalLong(long v);

    BufferedDataSink writeHexLong(long v);

    BufferedDataSink writeInt(int i);

    BufferedDataSink writeRange(int offset, int count, byte[] source);

    @Override
    void flush();
}
