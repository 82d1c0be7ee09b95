/*
 * Declares one method that returns a byte array, given two ints and an input array.
 */
package unnamed;

public interface ByteReader {
    byte[] readBytes(int first, int second, byte[] bytes);
}
