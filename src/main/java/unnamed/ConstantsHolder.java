/*
 * Holds one shared ComposeItem constant built from ContentLambda.INSTANCE with a false flag.
 */
package unnamed;

public abstract class ConstantsHolder {

    public static final ComposeItem DEFAULT_VALUE = new ComposeItem(641200809, ContentLambda.INSTANCE, false);
}
