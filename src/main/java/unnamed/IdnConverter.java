/*
 * Converts a domain name to ASCII, using ICU's UTS #46 processor when one could be created and
 * java.net.IDN otherwise. The static block builds the processor once. toAscii reports ICU
 * conversion errors and returns null, and passes a successful ICU result through IDN's STD3 check.
 */
package unnamed;

import android.icu.text.IDNA;

import java.net.IDN;
import java.util.StringJoiner;

public abstract class IdnConverter
{
    public static final IDNA uts46;

    static
    {
        // Nontransitional processing is requested in both directions.
        IDNA uts46Instance = IDNA.getUTS46Instance(IDNA.NONTRANSITIONAL_TO_ASCII | IDNA.NONTRANSITIONAL_TO_UNICODE);

        if (uts46Instance != null)
        {
            uts46 = uts46Instance;
        }
        else
        {
            uts46 = null;
            Logger3.error("Failed to create IDNA instance");
        }
    }

    public static String toAscii(String str)
    {
        if (uts46 == null)
        {
            // The fallback path does no error reporting; IDN.toASCII throws
            // IllegalArgumentException on an invalid name.
            return IDN.toASCII(str, IDN.USE_STD3_ASCII_RULES);
        }

        StringBuilder stringBuilder = new StringBuilder();
        IDNA.Info info = new IDNA.Info();

        uts46.nameToASCII(str, stringBuilder, info);

        if (info.hasErrors())
        {
            // All ICU errors are joined into a single comma-separated message.
            StringJoiner stringJoiner = new StringJoiner(", ");

            for (IDNA.Error error : info.getErrors())
            {
                stringJoiner.add(error.toString());
            }

            ErrorReporter3.report("Failed to convert IDN to ASCII: " + stringJoiner);

            return null;
        }

        String ascii = stringBuilder.toString();

        // validates the converted name; throws on invalid input
        IDN.toASCII(ascii, IDN.USE_STD3_ASCII_RULES);

        return ascii;
    }
}
