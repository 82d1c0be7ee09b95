/*
 * Immutable pair of int bounds with a length of end minus start, value equality, and a bracketed
 * text form.
 */
package unnamed;

public final class Span2 {
    public final int start;
    public final int end;

    public Span2(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final int length() {
        return this.end - this.start;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Span2.class != obj.getClass()) {
            return false;
        }
        Span2 span = (Span2) obj;
        return this.end == span.end && this.start == span.start;
    }

    public final int hashCode() {
        // For example, start 2 and end 5 hash to 2 * 31 + 5 = 67. equals matches only this exact
        // class with the same bounds.
        return (this.start * 31) + this.end;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        builder.append(this.start);
        builder.append(", ");
        return OperandTypes.appendWithSuffix("]", this.end, builder);
    }
}
