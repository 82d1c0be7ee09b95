/*
 * Works out a two-letter upper-case country code for the app by trying sources in a fixed order
 * and returning the first result that passes isCountryCode. The order is network ISO, SIM ISO,
 * network operator code, SIM operator code, default locale country, a time-zone table and then a
 * language table. The small static helpers normalize and validate each candidate and map operator
 * prefixes to countries. When every source fails, the result is "ZZ".
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.aldelio.notecal.CalcNoteApplication;

import java.util.Locale;
import java.util.TimeZone;

public final class CountryCodeResolver {
    /**
     * INSTANCE is a shared instance. countryCode starts null, and detectCountryCode returns its
     * result rather than storing it in this field.
     */
    public static final CountryCodeResolver INSTANCE = new CountryCodeResolver(); public String countryCode = null;

    /**
     * Resolves a two-letter country code from telephony, the default locale, the time zone
     * and the language, in that order; falls back to "ZZ".
     */
    public static String detectCountryCode(CalcNoteApplication app) {
        String code = null;
        // If the telephony service is unavailable, all four telephony steps are skipped and
        // detection starts from the locale.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // normalizeCountry upper-cases the ISO value, so "jp" becomes "JP" and passes the
            // check. A blank value becomes null, which fails the check and falls through to the
            // next source.
            code = normalizeCountry(tm.getNetworkCountryIso());
            if (isCountryCode(code)) return code;
            code = normalizeCountry(tm.getSimCountryIso());
            if (isCountryCode(code)) return code;

            // Operator strings begin with the three-digit mobile country code. For example,
            // "44010" gives prefix "440", which maps to "JP". Null or short strings give a null
            // prefix and no match.
            String op = tm.getNetworkOperator();
            op = op == null ? "" : op.trim();
            code = countryFromMccMnc(extractMccPrefix(op));
            if (isCountryCode(code)) return code;

            op = tm.getSimOperator();
            op = op == null ? "" : op.trim();
            code = countryFromMccMnc(extractMccPrefix(op));
            if (isCountryCode(code)) return code;
        }

        try {
            // Any throwable from the locale lookup is swallowed, so detection continues with the
            // time zone instead of failing.
            code = normalizeCountry(Locale.getDefault().getCountry());
            if (isCountryCode(code)) return code;
        } catch (Throwable ignored) {
        }

        String zoneCode = null;
        String tzId = TimeZone.getDefault() != null ? TimeZone.getDefault().getID() : null;
        if (tzId != null && !tzId.isEmpty()) {
            String z = tzId;
            // Matching is by prefix against a few zone IDs. Zones not listed leave zoneCode null,
            // so the language table is tried next.
            if (z.startsWith("Asia/Tokyo")) zoneCode = "JP";
            else if (z.startsWith("Asia/Seoul")) zoneCode = "KR";
            else if (z.startsWith("Asia/Taipei")) zoneCode = "TW";
            else if (z.startsWith("Asia/Jakarta") || z.startsWith("Asia/Makassar") || z.startsWith("Asia/Jayapura")) zoneCode = "ID";
            else if (z.startsWith("Asia/Kolkata")) zoneCode = "IN";
            else if (z.startsWith("Asia/Bangkok")) zoneCode = "TH";
            else if (z.startsWith("Asia/Manila")) zoneCode = "PH";
            else if (z.startsWith("Asia/Ho_Chi_Minh")) zoneCode = "VN";
            else if (z.startsWith("Asia/Singapore")) zoneCode = "SG";
            else if (z.startsWith("Europe/London")) zoneCode = "GB";
            else if (z.startsWith("Europe/Paris")) zoneCode = "FR";
            else if (z.startsWith("Europe/Berlin")) zoneCode = "DE";
            else if (z.startsWith("Europe/Rome")) zoneCode = "IT";
            else if (z.startsWith("America/New_York") || z.startsWith("America/Los_Angeles") || z.startsWith("America/Chicago")) zoneCode = "US";
            else if (z.startsWith("America/Toronto") || z.startsWith("America/Vancouver")) zoneCode = "CA";
        }
        if (isCountryCode(zoneCode)) return zoneCode;

        try {
            String lang = Locale.getDefault().getLanguage();
            lang = lang != null ? lang.trim() : "";
            String code2 = null;
            // The language is lower-cased with Locale.ROOT, so "JA" also matches "ja" and gives
            // "JP". Any other language leaves code2 null.
            switch (lang.toLowerCase(Locale.ROOT)) {
                case "ja": code2 = "JP"; break;
                case "ko": code2 = "KR"; break;
                case "vi": code2 = "VN"; break;
                case "th": code2 = "TH"; break;
                case "id": code2 = "ID"; break;
                case "tr": code2 = "TR"; break;
            }
            if (isCountryCode(code2)) return code2;
        } catch (Throwable ignored) {
        }

        // Reached only when every source above produced nothing that passes isCountryCode.
        return "ZZ";
    }

    /**
     * Returns the first three characters only if each is an ASCII digit, and ignores the rest.
     * "31026" gives "310", while "AB123" or "31" give null.
     */
    public static String extractMccPrefix(String operator) {
        if (operator == null) return null;
        String o = operator.trim();
        if (o.length() < 3) return null;
        for (int i = 0; i < 3; i++) {
            char c = o.charAt(i);
            if (c < '0' || c > '9') return null;
        }
        return o.substring(0, 3);
    }

    /**
     * Accepts exactly two ASCII upper-case letters. "US" passes, but "us", "USA" and null fail,
     * which is why candidates are normalized first.
     */
    public static boolean isCountryCode(String code) {
        return code != null
                && code.length() == 2
                && code.charAt(0) >= 'A' && code.charAt(0) <= 'Z'
                && code.charAt(1) >= 'A' && code.charAt(1) <= 'Z';
    }

    /**
     * Several codes can map to one country, for example 310 to 316 and 332 all give "US". Unknown
     * or null codes give null, which the caller rejects before moving on.
     */
    public static String countryFromMccMnc(String mcc) {
        if (mcc == null) return null;
        switch (mcc) {
            case "440":
            case "441":
                return "JP";
            case "450":
                return "KR";
            case "454":
                return "HK";
            case "466":
                return "TW";
            case "310":
            case "311":
            case "312":
            case "313":
            case "314":
            case "315":
            case "316":
            case "332":
                return "US";
            case "204":
                return "NL";
            case "234":
            case "235":
                return "GB";
            case "208":
                return "FR";
            case "262":
                return "DE";
            case "222":
                return "IT";
            case "214":
                return "ES";
            case "302":
                return "CA";
            case "334":
                return "MX";
            case "724":
                return "BR";
            case "404":
            case "405":
            case "406":
                return "IN";
            case "505":
                return "AU";
            case "530":
                return "NZ";
            case "510":
                return "ID";
            case "520":
                return "TH";
            case "515":
                return "PH";
            case "452":
                return "VN";
            case "460":
                return "CN";
            case "502":
                return "MY";
            case "525":
                return "SG";
            default:
                return null;
        }
    }

    /**
     * Trimming comes before the emptiness check, so whitespace-only input gives null. Upper-casing
     * with Locale.ROOT keeps the result independent of the default locale, for example " gb "
     * gives "GB".
     */
    public static String normalizeCountry(String value) {
        if (value == null) return null;
        String v = value.trim();
        if (v.isEmpty()) return null;
        return v.toUpperCase(Locale.ROOT);
    }
}
