/*
 * Audio processor that converts signed integer PCM, 24 or 32 bits in either byte order, into
 * 32-bit float samples. onConfigure accepts those four input encodings plus encoding 4. It maps
 * the four convertible ones to encoding 4 and returns NOT_SET for encoding 4 itself. queueInput
 * consumes the whole input buffer and assembles each sample as a 32-bit int whose sign sits in bit
 * 31. It then scales that int to a float and writes it into a freshly sized output buffer, which
 * is flipped for reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmToFloatProcessor extends BaseSampleProcessor {
   /**
    * Bit pattern of NaN, compared against each converted sample.
    */
   public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

   // Scales a 32-bit signed sample by 1/2^31 and writes its float bits; NaN is written as zero.
   public static void writeFloatSample(int sample, ByteBuffer buffer) {
      // For example, Integer.MIN_VALUE maps to -1.0, and Integer.MAX_VALUE to just under 1.0.
      int floatBits = Float.floatToIntBits((float) (sample * 4.656612875245797E-10));
      buffer.putInt(floatBits == NAN_BITS ? Float.floatToIntBits(0.0F) : floatBits);
   }

   @Override
   public final SampleFormat onConfigure(SampleFormat format) throws UnhandledFormatException {
      int encoding = format.encoding;
      // Any other encoding is rejected, and the exception carries the offending format.
      if (encoding != 21 && encoding != 1342177280 && encoding != 22 && encoding != 1610612736 && encoding != 4) {
         throw new UnhandledFormatException(format);
      }
      // Convertible input keeps its sample rate and channel count and switches to encoding 4.
      if (encoding != 4) {
         return new SampleFormat(format.sampleRate, format.channelCount, 4);
      }
      return SampleFormat.NOT_SET;
   }

   @Override
   public final void queueInput(ByteBuffer inputBuffer) {
      int position = inputBuffer.position();
      int limit = inputBuffer.limit();
      int size = limit - position;
      ByteBuffer outputBuffer;
      switch (this.inputFormat.encoding) {
         // 24-bit little-endian
         case 21:
            // Every 3 input bytes become 4 output bytes, so 12 bytes yield 4 samples in a 16-byte
            // buffer. The three bytes fill bits 8 to 31 and the low byte stays zero, so the 1/2^31
            // scale still covers the full range.
            outputBuffer = this.replaceOutputBuffer(size / 3 * 4);
            for (; position < limit; position += 3) {
               writeFloatSample((inputBuffer.get(position) & 0xff) << 8 | (inputBuffer.get(position + 1) & 0xff) << 16
                     | (inputBuffer.get(position + 2) & 0xff) << 24, outputBuffer);
            }
            break;
         // 32-bit little-endian
         case 22:
            // Each 4-byte sample becomes one 4-byte float, so the output size equals the input
            // size.
            outputBuffer = this.replaceOutputBuffer(size);
            for (; position < limit; position += 4) {
               writeFloatSample(inputBuffer.get(position) & 0xff | (inputBuffer.get(position + 1) & 0xff) << 8
                     | (inputBuffer.get(position + 2) & 0xff) << 16 | (inputBuffer.get(position + 3) & 0xff) << 24,
                     outputBuffer);
            }
            break;
         // 24-bit big-endian
         case 1342177280:
            outputBuffer = this.replaceOutputBuffer(size / 3 * 4);
            for (; position < limit; position += 3) {
               // The byte order is reversed from case 21, so the first byte of each triple becomes
               // the most significant.
               writeFloatSample((inputBuffer.get(position + 2) & 0xff) << 8 | (inputBuffer.get(position + 1) & 0xff) << 16
                     | (inputBuffer.get(position) & 0xff) << 24, outputBuffer);
            }
            break;
         // 32-bit big-endian
         case 1610612736:
            outputBuffer = this.replaceOutputBuffer(size);
            for (; position < limit; position += 4) {
               // The byte order is reversed from case 22, so the first byte of each group becomes
               // the most significant.
               writeFloatSample(inputBuffer.get(position + 3) & 0xff | (inputBuffer.get(position + 2) & 0xff) << 8
                     | (inputBuffer.get(position + 1) & 0xff) << 16 | (inputBuffer.get(position) & 0xff) << 24,
                     outputBuffer);
            }
            break;
         default:
            // Any other input encoding goes to Assertions.fail and leaves both buffers untouched.
            Assertions.fail();
            return;
      }

      ((Buffer) inputBuffer).position(inputBuffer.limit());
      ((Buffer) outputBuffer).flip();
   }
}
