/*
 * Converts UUIDs to and from JSON strings, with a JSON null giving a null UUID when reading and a
 * null UUID written as a null value.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

public class UuidTypeAdapter extends ValueAdapter {
    public UuidTypeAdapter() {}

    @Override
    public final Object read(JsonInput ipcCallback) {
        // Token 9 is consumed through nextNull and yields null.
        if (ipcCallback.peekToken() == 9) {
            ipcCallback.nextNull();
            return null;
        } else {
            String value = ipcCallback.nextString();
            try {
                return UUID.fromString(value);
            } catch (IllegalArgumentException error) {
                // A malformed string is reported through throwParseError with the value and the
                // reader's path; the null return is reached only if that call returns.
                ErrorReporter3.throwParseError(
                        StringIndexUtils.concat("Failed parsing '", value, "' as UUID; at path "),
                        ipcCallback.getPath(),
                        error);
                return null;
            }
        }
    }

    @Override
    public final void write(JsonOutput ipcClient, Object serviceInterface) throws IOException {
        UUID value = (UUID) serviceInterface;
        ipcClient.value(value == null ? null : value.toString());
    }
}
