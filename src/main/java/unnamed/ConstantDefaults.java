/*
 * Holds four shared TextWriter instances, one for each pairing of a null or ErrorLogger.INSTANCE
 * first argument with a false or true flag.
 */
package unnamed;

public abstract class ConstantDefaults {
    public static final TextWriter EMPTY_FALSE = new TextWriter(null, false);
    public static final TextWriter EMPTY_TRUE = new TextWriter(null, true);
    public static final TextWriter DEFAULT_FALSE = new TextWriter(ErrorLogger.INSTANCE, false);
    public static final TextWriter DEFAULT_TRUE = new TextWriter(ErrorLogger.INSTANCE, true);
}
