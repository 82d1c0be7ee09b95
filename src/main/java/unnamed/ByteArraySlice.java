/*
 * Presents a window of length bytes, starting at offset in a byte array, as a byte string. The
 * array reference is stored, not copied. Reads, UTF-8 checks, hashing, decoding streams and output
 * all shift their indices by offset. Sub-slicing makes another view on the same array. Comparison
 * reads the backing ranges directly when the other side is also array-backed.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;

public final class ByteArraySlice extends LeafBytes {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] original, int from, int to) {
        super();
        // As in p, ByteString.b is given a range and a limit. Here the range is from to from + to
        // against the array length, and to is kept as the length, not as an end index.
        ByteString.b(from, from + to, original.length);
        this.bytes = original;
        this.offset = from;
        this.length = to;
    }

    @Override
    public final void f(int count, byte[] target) {
        // Copying starts at the window's start, so target[0] receives bytes[offset].
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final boolean g(ByteString string) {
        // Other kinds of byte string are handed the comparison the other way round, so they apply
        // their own logic against this slice.
        if (!(string instanceof LiteralBytes) && !(string instanceof ByteArraySlice)) {
            return string.g(this);
        }
        int size = string.size();
        int i = this.length;
        if (i > size) {
            LengthChecks.tooLarge(i);
            return false;
        }
        if (i > string.size()) {
            StringBuilder sb = StringBuilders.create(i, "Ran off end of other: 0, ", ", ");
            Logger5.fail(string.size(), sb);
            return false;
        }
        // The array-backed cases compare i bytes of both arrays directly. A literal starts at 0
        // and another slice starts at its own offset.
        if (string instanceof LiteralBytes) {
            LiteralBytes literal = (LiteralBytes) string;
            return ByteString.a(this.bytes, this.offset, 0, literal.bytes, i);
        }
        if (!(string instanceof ByteArraySlice)) {
            return string.p(0, i).equals(p(this.offset, i + this.offset));
        }
        ByteArraySlice byteArraySlice = (ByteArraySlice) string;
        byte[] otherBytes = byteArraySlice.bytes;
        return ByteString.a(this.bytes, this.offset, byteArraySlice.offset, otherBytes, i);
    }

    @Override
    public final byte i(int index) {
        // The index is relative to the window. For example, offset 10 and index 3 read bytes[13].
        return this.bytes[this.offset + index];
    }

    @Override
    public final boolean j() {
        int i = this.length;
        int i2 = this.offset;
        // Only offset to offset + length is validated, not the whole array.
        return Utf8.isValid(i2, i2 + i, this.bytes);
    }

    @Override
    public final CodedInput n() {
        return CodedInputs.create(this.bytes, this.offset, this.length, true);
    }

    @Override
    public final int o(int from, int to) {
        byte[] bArr = this.bytes;
        return HashUtil.partialHash(from, this.offset, to, bArr);
    }

    @Override
    public final LeafBytes p(int start, int end) {
        // b returns the sub-range's length. An empty range gives the shared empty instance instead
        // of a new slice.
        int iB = ByteString.b(start, end, this.length);
        if (iB == 0) {
            return ByteString.b;
        }
        byte[] bArr = this.bytes;
        // The new view shares the array and adds this slice's offset, so nested slices keep array
        // positions. For example, offset 5 and start 2 give offset 7.
        return new ByteArraySlice(bArr, this.offset + start, iB);
    }

    @Override
    public final String r() {
        // Only the window is decoded.
        return new String(this.bytes, this.offset, this.length, StandardCharsets.UTF_8);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final void u(ByteOutput outputStream) {
        outputStream.write(this.offset, this.length, this.bytes);
    }
}
