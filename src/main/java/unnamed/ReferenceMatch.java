package unnamed;

/** A line reference in the text that moved lines make stale, and its new text. */
public final class ReferenceMatch {
  public int start;
  public int length;
  public String replacement;
}
