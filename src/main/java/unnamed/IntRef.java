/*
 * Mutable int box whose toString shows the value and the hash code in hex.
 */
package unnamed;

public final class IntRef {
    public int element = 0;

    @Override
    public String toString() {
        int i = this.element;
        String hexString = Integer.toString(hashCode(), 16);
        return "IntRef(element = " + i + ")@" + hexString;
    }

}
