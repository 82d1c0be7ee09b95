/*
 * Wraps a Source by passing it to SourceBase, adding no behavior.
 */
package unnamed;

public final class SourceAdapter extends SourceBase {
    public SourceAdapter(Source source) {
        super(source);
    }
}
