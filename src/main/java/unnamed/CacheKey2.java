/*
 * Value object used as a lookup key; two keys are equal when kind, level, offset and source all
 * match.
 */
package unnamed;

public final class CacheKey2 {
    public final int kind;
    public final int level;
    public final long offset;
    public final CacheSource source;

    public CacheKey2(int kind, int level, long offset, CacheSource source) {
        this.kind = kind;
        this.level = level;
        this.offset = offset;
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey2) {
            CacheKey2 c = (CacheKey2) obj;
            if (this.kind == c.kind && this.level == c.level && this.offset == c.offset && this.source.equals(c.source)) {
                return true;
            }
        }
        return false;
    }

    /**
     * kind must be 1 or 2 and level must be 1 to 3; other values reach throw null, which raises
     * NullPointerException. Each field is folded in with multiplier 2969, and only the low 32 bits
     * of offset count, so offsets that differ only above bit 31 hash alike but still compare
     * unequal.
     */
    public final int hashCode() {
        int i;
        switch (this.kind) {
            case 1:
                i = 1;
                break;
            case 2:
                i = 2;
                break;
            default:
                throw null;
        }
        int i2 = (i + 2969) * 2969;
        int i3 = this.level;
        switch (i3) {
            case 1:
                i3 = 1;
                break;
            case 2:
                i3 = 2;
                break;
            default:
                if (i3 == 3) {
                    i3 = 3;
                    break;
                } else {
                    throw null;
                }
        }
        int i4 = (i3 + i2) * 2969;
        long offset = this.offset;
        return this.source.hashCode() + ((i4 + ((int) offset)) * 2969);
    }
}
