/*
 * Clamps packed x/y positions to the bounds of a start transform and converts them between start
 * and end coordinate spaces. It then queries the text layout held in scale for an index or line. A
 * position is a long with the float bits of x in the high 32 bits and y in the low 32 bits.
 * startTransform begins null, so until it is set, clamping uses BoundsRect.ZERO and the
 * conversions return positions unchanged.
 */
package unnamed;

public final class OffsetClamper {
    public final LayoutSink scale;
    public TouchEvent startTransform;
    public TouchEvent endTransform;

    /** Clamps the packed position into the visible bounds of the start transform. */
    public final long clampToRect(long offset) {
        // The real bounds are used only when startTransform is attached and endTransform is set.
        // Otherwise the rectangle stays BoundsRect.ZERO.
        BoundsRect rect = BoundsRect.ZERO;

        if (startTransform != null) {
            if (startTransform.isAttached()) {
                if (endTransform != null) {
                    BoundsRect bounds = endTransform.boundsOf(startTransform, true);
                    if (bounds != null) {
                        rect = bounds;
                    }
                }
            }
        }

        // Each axis is clamped on its own. For example, with left 0 and right 100, x = 150f
        // becomes 100f, and y is handled separately with top and bottom.
        float x = Float.intBitsToFloat((int) (offset >> 32));
        if (x < rect.left) {
            x = rect.left;
        } else if (x > rect.right) {
            x = rect.right;
        }
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL));
        if (y < rect.top) {
            y = rect.top;
        } else if (y > rect.bottom) {
            y = rect.bottom;
        }
        // Repacks the values using raw float bits. y is masked so its sign bit cannot spill into
        // the high half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public final int indexAt(long offset, boolean indexTransform) {
        // When indexTransform is false, the position is converted to start space without clamping
        // first.
        if (indexTransform) {
            offset = clampToRect(offset);
        }
        offset = toStartSpace(offset);

        int line = scale.textLayout.indexAt(offset);
        return line;
    }

    public final boolean isInRange(long offset) {
        // The position is clamped and converted first. The line is then found from y, and x must
        // lie within that line's left and right edges, both ends inclusive.
        offset = toStartSpace(clampToRect(offset));
        int line = scale.textLayout.lineAtY(Float.intBitsToFloat((int) (offset & 0xffffffffL)));
        return Float.intBitsToFloat((int) (offset >> 32)) >= scale.lineLeft(line)
                && Float.intBitsToFloat((int) (offset >> 32)) <= scale.lineRight(line);
    }

    public final long toStartSpace(long offset) {
        // Conversion happens only when both transforms are set and attached. Otherwise the offset
        // is returned unchanged.
        if (startTransform != null) {
            TouchEvent startInfo = startTransform.isAttached() ? startTransform : null;
            if (startInfo != null) {
                if (endTransform != null) {
                    TouchEvent endInfo = endTransform.isAttached() ? endTransform : null;
                    if (endInfo != null) {
                        return startInfo.convertFrom(endInfo, offset);
                    }
                }
            }
        }
        return offset;
    }

    /**
     * The inverse of toStartSpace, converting from start space into end space under the same
     * conditions.
     */
    public final long toEndSpace(long offset) {
        if (startTransform != null) {
            TouchEvent startInfo = startTransform.isAttached() ? startTransform : null;
            if (startInfo != null) {
                if (endTransform != null) {
                    TouchEvent endInfo = endTransform.isAttached() ? endTransform : null;
                    if (endInfo != null) {
                        return endInfo.convertFrom(startInfo, offset);
                    }
                }
            }
        }
        return offset;
    }

    public OffsetClamper(LayoutSink textToText, TouchEvent transformations) {
        super();
        this.scale = textToText;
        this.startTransform = null;
        this.endTransform = transformations;
    }

}
