/*
 * Reads a nullable Boolean from JSON that may arrive as a null, a string or a boolean, and writes
 * it back as a boolean.
 */
package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter extends ValueAdapter {
   @Override
   public final Object read(JsonTokenReader reader) {
      // When the peeked token is 9 the null is consumed and null returned; token 6 is read as a
      // string and parsed with Boolean.parseBoolean, so "true" in any case gives true and any
      // other text gives false.
      int token = reader.peekToken();
      if(token == 9) {
         reader.consumeNull();
         return null;
      } else if(token == 6) {
         return Boolean.parseBoolean(reader.readString());
      } else {
         return reader.readBoolean();
      }
   }

   @Override
   public final void write(JsonTokenWriter out, Object value) throws IOException {
      // Unboxing a null value here throws NullPointerException, so callers must pass a non-null
      // Boolean.
      out.writeBoolean((Boolean)value);
   }
}
