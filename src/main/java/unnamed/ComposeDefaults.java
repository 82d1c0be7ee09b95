/*
 * Holds one shared content item, built once at class load from a fixed key and default content.
 */
package unnamed;

public abstract class ComposeDefaults {
    public static final ComposeItem defaultOptions;

    static {
        defaultOptions = new ComposeItem(-1131826196, ComposableLambdas.DEFAULT_CONTENT, false);
    }
}
