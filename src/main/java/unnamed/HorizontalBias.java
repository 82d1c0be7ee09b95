/*
 * Horizontal alignment by a bias value, mirrored when the layout direction is not left-to-right,
 * with equality and hashing based on the bias alone.
 */
package unnamed;

public final class HorizontalBias implements HorizontalAligner {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    public final int calculateOffset(int size, int space, HorizontalDirection direction) {
        float f = this.bias;
        if(direction != HorizontalDirection.Ltr) {
            f *= -1.0f;
        }
        // Bias -1 gives 0, bias 0 centres, bias 1 gives space - size; e.g. size 20, space 100 and
        // bias 0.5 give 40 * 1.5 = 60, and right-to-left gives 40 * 0.5 = 20.
        return Math.round(((float)(space - size)) / 2.0f * (1.0f + f));
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof HorizontalBias)) {
            return false;
        }
        // Float.compare keeps equals consistent with Float.hashCode, including NaN and signed
        // zero.
        return Float.compare(this.bias, ((HorizontalBias)other).bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        return "Horizontal(bias=" + this.bias + ')';
    }
}
