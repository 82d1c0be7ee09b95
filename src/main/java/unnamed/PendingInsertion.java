package unnamed;

/**
 * Text that the template editor puts over the range start..end when it resumes (a placeholder
 * chosen on the placeholder screen).
 */
public final class PendingInsertion {
    public final String text;
    public final int start;
    public final int end;

    public PendingInsertion(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
