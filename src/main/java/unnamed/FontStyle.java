/*
 * Wraps an int style code. Equality and hash use only that int, and toString names it through the
 * static mapper.
 */
package unnamed;

public final class FontStyle {

   public final int value;

   public FontStyle(int value) {
      this.value = value;
   }

   /**
    * Static so a raw code can be named without an instance: 0 gives "Normal", 1 gives "Italic",
    * and 2 or -1 gives "Invalid".
    */
   public static String a(int style) {
      String name;
      if(style == 0) {
         name = "Normal";
      } else if(style == 1) {
         name = "Italic";
      } else {
         name = "Invalid";
      }

      return name;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if((other instanceof FontStyle) && this.value == ((FontStyle)other).value) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      return a(this.value);
   }
}
