/*
 * Presents a window of a byte array as its own indexed sequence: slice index i reads bytes[offset
 * + i], and size reports length rather than the array length.
 */
package unnamed;

public final class ByteArraySlice2 extends ByteArrayBase {
  public final int offset;
  public final int length;

  public ByteArraySlice2(byte[] bytes, int offset, int length) {
    super(bytes);
    checkRange(offset, offset + length, bytes.length);
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final byte byteAt(int index) {
    // A single check covers both index < 0 and index >= length.
    if ((length-(index+1) | index) < 0) {
      // Reached for index -1, where the sign bit comes from index, or, with length 4, for index 4,
      // where 4 - 5 = -1; this split only picks the message.
      if (index < 0) {
        throw new ArrayIndexOutOfBoundsException(
            ErrorMessageBuilder2.buildMessage(index, "Index < 0: "));
      }
      throw new ArrayIndexOutOfBoundsException(HashUtils.formatRangeMessage(index, length, "Index > length: ", ", "));
    }
    // The byte is in our slice.
    return bytes[offset + index];
  }

  @Override
  public final byte getByteUnchecked(int index) {
    return bytes[offset + index];
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final void copyTo(int numberToCopy, byte[] output) {
    // Copies the first numberToCopy slice bytes to the start of output.
    System.arraycopy(bytes, this.offset, output, 0, numberToCopy);
  }

  @Override public final int getOffset() {
    return offset;
  }
}
