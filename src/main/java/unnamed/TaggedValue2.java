/*
 * Mutable labelled value whose toString renders it according to a numeric type code, after the
 * label and ':' prefix.
 */
package unnamed;

public final class TaggedValue2 {
    public String label;
    public int type;
    public int intValue;
    public float floatValue;

    public final String toString() {
        String sb = StringBuilders.appendToString(new StringBuilder(), this.label, ':');
        int i = this.type;
        // Code 900 prints intValue in decimal, 901 prints floatValue, and 902 prints intValue as
        // eight hex digits after '#'. Code 903 prints the word null, and any other code prints
        // ????. Padding and keeping the last eight characters turns 255 into #000000ff.
        if (i == 900) {
            StringBuilder builder = StringBuilders.builderOf(sb);
            builder.append(this.intValue);
            return builder.toString();
        } else if (i == 901) {
            StringBuilder builder = StringBuilders.builderOf(sb);
            builder.append(this.floatValue);
            return builder.toString();
        } else if (i == 902) {
            String hexString = "00000000" + Integer.toHexString(this.intValue);
            return sb.concat("#".concat(hexString.substring(hexString.length() - 8)));
        } else if (i == 903) {
            return sb.concat("null");
        } else {
            return sb.concat("????");
        }
    }
}
