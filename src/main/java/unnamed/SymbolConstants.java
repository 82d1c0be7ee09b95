package unnamed;

/**
 * The checkbox marks of checkbox lines. The tokenizer reads them as word characters, so a mark
 * before a number is dropped like other free text.
 */
public final class SymbolConstants {
    public static final String CHECKED_BOX = "☑";
    public static final String UNCHECKED_BOX = "☐";

    private SymbolConstants() {
    }
}
