/*
 * An InputStream over one of two sources, chosen by mode. Mode 0 reads directly from a Buffer and
 * never refills it. Any other mode reads through a RealBufferedSource: when its buffer is empty it
 * pulls up to 8192 bytes from the upstream source, and calls Failures.fail("closed") once the
 * source is closed. close acts only in the buffered mode.
 */
package unnamed;

import java.io.InputStream;

public final class SourceInputStream extends InputStream {

   public final int mode;
   public final BufferedSource source;


   public SourceInputStream(BufferedSource source, int mode) {
      super();
      this.mode = mode;
      this.source = source;
   }

   private final void release() {}

   @Override
   public final int available() {
      switch(this.mode) {
      case 0:
         // The long size is capped at Integer.MAX_VALUE, so a 3,000,000,000-byte buffer reports
         // 2147483647.
         return (int)Math.min(((Buffer)source).size, 2147483647L);
      default: {
         RealBufferedSource bufferedSource = (RealBufferedSource)source;
         int available;
         if(!bufferedSource.closed) {
            available = (int)Math.min(bufferedSource.bufferField.size, 2147483647L);
         } else {
            Failures.fail("closed");
            available = 0;
         }

         return available;
      }
      }
   }

   @Override
   public final void close() {
      switch(this.mode) {
      case 0:
         // Closing in mode 0 leaves the Buffer untouched and still readable.
         break;
      default:
         ((RealBufferedSource)source).close();
         break;
      }
   }

   @Override
   public final int read() {
      switch(this.mode) {
      case 0: {
         Buffer buffer = (Buffer)source;
         // Masking with 255 maps byte 0xFF to 255, so -1 is returned only when the buffer is
         // empty.
         return buffer.size > 0L ? buffer.readByte() & 255 : -1;
      }
      default: {
         RealBufferedSource bufferedSource = (RealBufferedSource)source;
         Buffer buffer = bufferedSource.bufferField;
         int result;
         if(!bufferedSource.closed) {
            // Upstream is read only when the buffer is empty, and an upstream -1 means it is
            // exhausted, so this read returns -1 too.
            if(buffer.size == 0L && bufferedSource.source.read(buffer, 8192L) == -1L) {
               result = -1;
            } else {
               result = buffer.readByte() & 255;
            }
         } else {
            Failures.fail("closed");
            result = 0;
         }

         return result;
      }
      }
   }

   @Override
   public final String toString() {
      switch(this.mode) {
      case 0:
         // The source's own text with ".inputStream()" appended.
         return ((Buffer)source) + ".inputStream()";
      default:
         return ((RealBufferedSource)source) + ".inputStream()";
      }
   }

   @Override
   public final int read(byte[] bytes, int offset, int byteCount) {
      bytes.getClass();
      switch(this.mode) {
      case 0:
         return ((Buffer)source).read(bytes, offset, byteCount);
      default: {
         RealBufferedSource bufferedSource = (RealBufferedSource)source;
         Buffer buffer = bufferedSource.bufferField;
         int count;
         if(!bufferedSource.closed) {
            // The array length, offset and count are checked before any byte moves.
            AppUtils2.checkOffsetAndCount(bytes.length, offset, byteCount);
            if(buffer.size == 0L && bufferedSource.source.read(buffer, 8192L) == -1L) {
               count = -1;
            } else {
               // At most what one refill brought in is copied, so fewer than byteCount bytes can
               // come back.
               count = buffer.read(bytes, offset, byteCount);
            }
         } else {
            Failures.fail("closed");
            count = 0;
         }

         return count;
      }
      }
   }
}
