/*
 * Pairs a value analyzer with an integer priority; DEFAULT_TAG is one shared factory instance.
 */
package unnamed;

public final class TaggedValue {
    public final ValueAnalyzer anaylze;
    public final int priority;
    public static final IndexedFactory DEFAULT_TAG = new IndexedFactory(26);

    public TaggedValue(ValueAnalyzer anaylze, int priority) {
        super();
        this.anaylze = anaylze;
        this.priority = priority;
    }
}
