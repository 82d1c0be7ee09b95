/*
 * A text annotation wrapping one string, with equality and hashing based on that value.
 */
package unnamed;

public final class StringAnnotation implements TextAnnotation {
    public final String value;

    public StringAnnotation(String value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof StringAnnotation)) {
            return false;
        }
        // Uses the same value as hashCode, so equal annotations hash alike.
        return this.value.equals(((StringAnnotation) obj).value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return OperandTypes.wrapValue(')', "StringAnnotation(value=", this.value);
    }
}
