/*
 * Formats an int as zero-padded decimal text and parses two-digit numbers back out of text.
 */
package unnamed;

import java.io.IOException;

public abstract class DigitFormatter {

   public static final int ZERO = 0;

   /**
    * The natural log of 10, used to turn Math.log into a base-10 digit count.
    */
   public static final double LOG10 = Math.log(10.0D);

   public static void appendPadded(Appendable appendable, int value, int size) throws IOException {
      if(value < 0) {
         appendable.append('-');
         // Negating MIN_VALUE overflows back to itself, so its ten digits are written out
         // directly.
         if(value == Integer.MIN_VALUE) {
            int padding = size - 10;
            for(int index = 0; index < padding; ++index) {
               appendable.append('0');
            }

            appendable.append("2147483648");
            return;
         }

         value = -value;
      }

      // Padding counts digits only; the minus sign comes first, so -7 with size 3 gives -007.
      if(value < 10) {
         int index = 0;

         for(int limit = size; index < limit - 1; ++index) {
            appendable.append('0');
         }

         appendable.append((char)(value + 48));
      } else if(value < 100) {
         size -= 2;
         if(size > 0) {
            for(int index = 0; index < size; ++index) {
               appendable.append('0');
            }
         }

         // value / 10 computed by multiplication and shift
         int tens = (value + 1) * 13421772 >> 27;
         // For 42: (43 × 13421772) >> 27 is 4, then 42 − 32 − 8 leaves 2, so size 4 prints 0042.
         appendable.append((char)(tens + 48));
         appendable.append((char)(value - (tens << 3) - (tens << 1) + 48));
      } else {
         int digits;
         if(value < 1000) {
            digits = 3;
         } else if(value < 10000) {
            digits = 4;
         } else {
            // For 12345, log10 is about 4.09, truncated to 4, so digits is 5.
            digits = (int)(Math.log((double)value) / LOG10) + 1;
         }

         int padding = size - digits;
         if(padding > 0) {
            for(int index = 0; index < padding; ++index) {
               appendable.append('0');
            }
         }

         appendable.append(Integer.toString(value));
      }
   }

   public static int parseTwoDigits(int index, CharSequence text) {
      int tens = text.charAt(index) - 48;
      // Shifting tens left by 3 and by 1 and adding gives tens × 10, so "57" yields 57.
      return text.charAt(index + 1) + (tens << 3) + (tens << 1) - 48;
   }
}
