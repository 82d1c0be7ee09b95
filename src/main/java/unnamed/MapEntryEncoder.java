/*
 * Encodes a value into an EncoderContext according to kind: kind 1 writes a Map.Entry as a KEY
 * field and a VALUE field, while kind 0 and any other kind fail with EncodingFailureException
 * naming the value's class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements TypeEncoder {

    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) throws IOException {
         switch (kind) {
             case 0:
                 // The message calls value.getClass, so a null value throws NullPointerException
                 // instead.
                 throw new EncodingFailureException("Couldn't find encoder for type " + value.getClass().getCanonicalName());

             case 1: {
                 Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) value;
                 EncoderContext encoderContext = (EncoderContext) objectEncoderContext;
                 // The key is written before the value, and both are passed as they are, null
                 // included.
                 encoderContext.add(MapEntryFields.KEY, entry.getKey());
                 encoderContext.add(MapEntryFields.VALUE, entry.getValue());
                 return;
             }

             default:
                 throw new EncodingFailureException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
         }
    }
}
