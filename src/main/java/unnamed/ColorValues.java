/*
 * Holds four packed long colour values and gives them value semantics: copy builds a new instance
 * with some fields replaced, while equals and hashCode compare and hash all four fields.
 */
package unnamed;

import kotlin.ULong;

public final class ColorValues {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long background;

    public ColorValues(long j, long j2, long j3, long j4) {
        this.primary = j;
        this.secondary = j2;
        this.tertiary = j3;
        this.background = j4;
    }

    /**
     * An argument equal to 16 keeps the current field. For example, copy(16, x, 16, 16) returns a
     * new instance that differs only in secondary, which becomes x; this instance is never
     * changed.
     */
    public final ColorValues copy(long j, long j2, long j3, long j4) {
        if (j == 16) {
            j = this.primary;
        }
        if (j2 == 16) {
            j2 = this.secondary;
        }
        if (j3 == 16) {
            j3 = this.tertiary;
        }
        if (j4 == 16) {
            j4 = this.background;
        }
        return new ColorValues(j, j2, j3, j4);
    }

    /**
     * Compares field by field through ColorOps.areEqual in the order primary, secondary, tertiary,
     * background, and returns false at the first mismatch.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ColorValues)) {
            return false;
        }
        ColorValues other = (ColorValues) obj;
        if (!ColorOps.areEqual(this.primary, other.primary)) {
            return false;
        }
        if (!ColorOps.areEqual(this.secondary, other.secondary)) {
            return false;
        }
        if (!ColorOps.areEqual(this.tertiary, other.tertiary)) {
            return false;
        }
        return ColorOps.areEqual(this.background, other.background);
    }

    /**
     * Takes the primary hash times 31, mixes in secondary and then tertiary through mixHash with
     * factor 31, and adds the background hash last, so every field that equals compares feeds the
     * result.
     */
    public final int hashCode() {
        int n = ColorOps.hashSeed;
        ULong.Companion companion = ULong.Companion;
        return Long.hashCode(this.background) + ErrorMessageBuilder2.mixHash(ErrorMessageBuilder2.mixHash(Long.hashCode(this.primary) * 31, 31, this.secondary), 31, this.tertiary);
    }

}
