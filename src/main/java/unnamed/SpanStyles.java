/*
 * Helpers that turn packed text-style values into Android spans over the range length to
 * currentPosition of a Spannable, plus resolveTextUnitPx, which turns a packed text unit into
 * pixels. The unit type read by TextUnits.getType picks the branch in both size methods. An
 * unrecognised type yields NaN or no span.
 */
package unnamed;

import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.math.MathKt;

public abstract class SpanStyles {

    public static final float resolveTextUnitPx(long j, float fontScale, Density density) {
        long type = TextUnits.getType(j);

        if (TextUnitTypes.matches(type, 4294967296L)) {
            // For the first type, a density font scale at or below 1.05 uses density.toPx
            // directly. Above that, the value is divided by the value of toSp(fontScale) and
            // multiplied back by fontScale.
            if (!(density.getFontScale() > 1.05d)) {
                return density.toPx(j);
            }
            long sp = density.toSp(fontScale);
            return TextUnits.getValue(j) / TextUnits.getValue(sp) * fontScale;
        }
        if (TextUnitTypes.matches(type, 8589934592L)) {
            // For the second type the value multiplies fontScale, so a value of 1.5 with a
            // fontScale of 16 gives 24.
            return TextUnits.getValue(j) * fontScale;
        }
        return Float.NaN;
    }

    public static final void applyColorSpan(Spannable spannable, long j, int length, int currentPosition) {
        // A j equal to 16 adds no span; any other value is converted by ColorConversions.toArgb.
        if (j != 16) {
            spannable.setSpan(
                    new ForegroundColorSpan(ColorConversions.toArgb(j)),
                    length, currentPosition, 33);
        }
    }

    public static final void applyFontSizeSpan(Spannable spannable, long j, Density density, int length, int currentPosition) {
        long type = TextUnits.getType(j);
        if (TextUnitTypes.matches(type, 4294967296L)) {
            // AbsoluteSizeSpan gets the pixel size rounded to the nearest int, and false tells it
            // the size is not in dip.
            spannable.setSpan(
                    new AbsoluteSizeSpan(MathKt.roundToInt(density.toPx(j)), false),
                    length, currentPosition, 33);
        } else if (TextUnitTypes.matches(type, 8589934592L)) {
            spannable.setSpan(
                    new RelativeSizeSpan(TextUnits.getValue(j)),
                    length, currentPosition, 33);
        }
    }

    public static final void applyLocaleSpan(Spannable spannable, TextLocaleList textLocales, int length, int currentPosition) {
        if (textLocales == null) return;

        ArrayList locales = new ArrayList(CollectionSorter.sizeOrDefault(textLocales, 10));
        for (TextLocale localeItem : (List<TextLocale>) textLocales.localeList) {
            Locale locale = localeItem.platformLocale;
            locales.add(locale);
        }

        Locale[] localeArray = (Locale[]) locales.toArray(new Locale[0]);
        Locale[] resultList = Arrays.copyOf(localeArray, localeArray.length);

        LocaleList localeList = new LocaleList(resultList);
        spannable.setSpan(new LocaleSpan(localeList), length, currentPosition, 33);
    }
}
