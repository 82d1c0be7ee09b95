/*
 * Converts color strings to packed ARGB ints. Hex strings matching the regex are decoded here, and
 * every other string is passed to Android's Color.parseColor.
 */
package unnamed;

import android.graphics.Color;

import kotlin.text.MatcherMatchResult$groupValues$1;
import kotlin.text.Regex;

public abstract class ColorParser {

    /**
     * The pattern is anchored and needs '#', three two-digit hex groups and an optional fourth
     * group. Both letter cases are allowed.
     */
    public static final Regex hexColorPattern = new Regex("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})?$");

    // Accepts #RRGGBB or #RRGGBBAA (alpha last, FF when absent); anything else goes to Color.parseColor.
    public static final int parseColor(String input) {
        kotlin.text.b match = hexColorPattern.c(input);
        if (match != null) {
            String red = (String) ((MatcherMatchResult$groupValues$1) match.b()).get(1);
            String green = (String) ((MatcherMatchResult$groupValues$1) match.b()).get(2);
            String blue = (String) ((MatcherMatchResult$groupValues$1) match.b()).get(3);
            String alphaGroup = (String) CollectionExtensions.getOrNull(4, match.b());
            // A blank alpha group is treated as absent, so alpha defaults to "FF".
            String alpha = (alphaGroup == null || Strings.isBlank(alphaGroup)) ? null : alphaGroup;
            String alphaHex = alpha == null ? "FF" : alpha;
            kotlin.text.a.a(16);
            int alphaValue = Integer.parseInt(alphaHex, 16);
            kotlin.text.a.a(16);
            int redValue = Integer.parseInt(red, 16);
            kotlin.text.a.a(16);
            int greenValue = Integer.parseInt(green, 16);
            kotlin.text.a.a(16);
            // Alpha goes in bits 24 to 31, then red, green and blue. "#FF000080" gives 0x80FF0000.
            // Eight-digit strings never reach Color.parseColor, so they are read alpha-last.
            return (redValue << 16) | (alphaValue << 24) | (greenValue << 8) | Integer.parseInt(blue, 16);
        }
        return Color.parseColor(input);
    }
}
