/*
 * Holds a name paired with an ov1 value; both fields are final.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final ov1 value;

    public NamedValue(String name, ov1 value) {
        this.name = name;
        this.value = value;
    }
}
