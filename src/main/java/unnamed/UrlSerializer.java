/*
 * Serializes nullable URL values as strings by delegating to a nullable wrapper around
 * UrlValueSerializer. Decoding a malformed URL yields null instead of an error. A null URL is
 * encoded as an empty string.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlSerializer implements Serializer
{
    public static final UrlSerializer      INSTANCE           = new UrlSerializer();
    public static final Serializer         nullableSerializer = ClassHelper.makeNullable(UrlValueSerializer.INSTANCE);

    /**
     * Describes the value as a string kind named "URL?".
     */
    public static final PrimitiveSerialDescriptor urlDescriptor  = Preconditions5.describe("URL?", PrimitiveKind.STRING);

    @Override
    public final SerialDescriptor getDescriptor()
    {
        return urlDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder)
    {
        try
        {
            return (URL) nullableSerializer.deserialize(decoder);
        }
        catch (Exception e)
        {
            // the wrapped serializer may throw MalformedURLException without declaring it
            if (e instanceof MalformedURLException)
            {
                return null;
            }
            // Exceptions other than MalformedURLException propagate unchanged.
            throw e;
        }
    }

    @Override
    public final void serialize(ValueSlot encoder, Object value)
    {
        URL url = (URL) value;
        if (url == null)
        {
            // A null URL is written as an empty string rather than through the wrapper.
            encoder.encodeString("");
        }
        else
        {
            nullableSerializer.serialize(encoder, url);
        }
    }
}
