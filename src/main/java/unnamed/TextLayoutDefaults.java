/*
 * Holds the default text alignment, ALIGN_NORMAL, which is set once in the static initializer.
 */
package unnamed;

public abstract class TextLayoutDefaults {
    public static final android.text.Layout.Alignment DEFAULT_ALIGNMENT;

    public TextLayoutDefaults() {
        super();
    }

    static {
        DEFAULT_ALIGNMENT = android.text.Layout.Alignment.ALIGN_NORMAL;
        android.text.TextDirectionHeuristic defaultHeuristics = android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }

}
