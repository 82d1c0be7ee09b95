/*
 * Holds a newline string, an indent string and a flag for whether indentation is on, and validates
 * both strings in the constructor.
 */
package unnamed;

public final class NewlineIndent {

    /**
     * Prints no newlines and no indentation.
     */
    public static final NewlineIndent EMPTY = new NewlineIndent("", "", false);

    /**
     * Prints line breaks and two-space indents.
     */
    public static final NewlineIndent DEFAULT = new NewlineIndent("\n", "  ", true);

    public final String newline;
    public final String indent;
    public final boolean indentEnabled;

    public NewlineIndent(String newline, String indent, boolean indentEnabled) {
        // The * quantifier accepts the empty string, so EMPTY passes. "\r\n" also passes, while
        // any other character, such as a space, is rejected.
        if (!newline.matches("[\r\n]*")) {
            ErrorReporter3.illegalArgument("Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        }
        // Only spaces and tabs are allowed, in any order or count, including none. The two spaces
        // in DEFAULT pass; a newline would not.
        if (!indent.matches("[ \t]*")) {
            ErrorReporter3.illegalArgument("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.indentEnabled = indentEnabled;
    }
}
