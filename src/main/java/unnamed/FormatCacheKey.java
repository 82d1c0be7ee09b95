/*
 * Groups the four settings that decide a fixed-scale format, so equal settings map to one cached
 * entry.
 */
package unnamed;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;

import java.util.Objects;

/**
 * Cache key of a fixed-scale format: result format, decimals, rounding and zero padding.
 */
public final class FormatCacheKey {
    /**
     * The fields are mutable, so a key must not change after it is stored in a hash map, or
     * lookups will miss it.
     */
    public ResultFormat resultFormat;
    public int fractionDigits;
    public RoundingMode roundingMode;
    public boolean adjustScale;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FormatCacheKey)) {
            return false;
        }
        FormatCacheKey key = (FormatCacheKey) other;
        return key.resultFormat == resultFormat && key.fractionDigits == fractionDigits
                && key.roundingMode == roundingMode && key.adjustScale == adjustScale;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return Objects.hash(resultFormat, fractionDigits, roundingMode, adjustScale);
    }
}
