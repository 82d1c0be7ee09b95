package unnamed;

/** A span with the range it is to be set on, collected before the text exists. */
public final class SpanHolder {
  public final Object span;
  public final int start;
  public final int end;

  public SpanHolder(Object span, int start, int end) {
    this.span = span;
    this.start = start;
    this.end = end;
  }
}
