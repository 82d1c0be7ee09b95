/*
 * Contract for reading length bytes starting at offset, given a caller buffer, and returning a
 * byte array.
 */
package unnamed;

public interface ByteRangeReader {
    byte[] readRange(int offset, int length, byte[] buffer);
}
