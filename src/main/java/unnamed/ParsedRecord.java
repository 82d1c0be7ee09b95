/*
 * A BaseRecord subclass that carries three mutable text fields.
 */
package unnamed;

public final class ParsedRecord extends BaseRecord {

    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
}
