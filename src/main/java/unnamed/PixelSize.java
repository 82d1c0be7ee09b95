/*
 * An immutable pixel count that must be positive; equality, hashing and text all come from px
 * alone.
 */
package unnamed;

public final class PixelSize extends HexUtils {
    public final int px;

    public PixelSize(int i) {
        super();
        this.px = i;
        // A value of 0 or less is reported and then rejected; throw null raises a
        // NullPointerException.
        if (i <= 0) {
            ErrorReporter3.reportInvalidArgument("px must be > 0.");
            throw null;
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof PixelSize && this.px == PixelSize.class.cast(object).px) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return this.px;
    }

    public String toString() {
        return String.valueOf(this.px);
    }
}
