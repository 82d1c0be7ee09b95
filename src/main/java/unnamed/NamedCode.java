/*
 * Pairs an integer code with a name; both are fixed at construction.
 */
package unnamed;

public final class NamedCode {
    public final String name;
    public final int code;

    public NamedCode(int code, String name) {
        this.name = name;
        this.code = code;
    }
}
