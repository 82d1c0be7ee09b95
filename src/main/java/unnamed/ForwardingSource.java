package unnamed;

import java.io.IOException;

import kotlin.jvm.JvmName;

/**
 * A {@link ByteSource} which forwards calls to another. Useful for subclasses which wrap another
 * source and want to adjust its behavior.
 *
 * <p>Subclasses should override methods to adjust the source's behavior.
 */
public abstract class ForwardingSource implements ByteSource {
  private final ByteSource delegate;

  public ForwardingSource(ByteSource delegate) {
    this.delegate = delegate;
  }

  /** {@link ByteSource} deprecated delegate. */
  @kotlin.Deprecated(
      message = "moved to val",
      replaceWith = @kotlin.ReplaceWith(
          expression = "delegate",
          imports = {}
      ),
      level = kotlin.DeprecationLevel.ERROR)

  @JvmName(
      name = "-deprecated_delegate"
  )

  public final ByteSource _deprecated_delegate() {
    return delegate;
  }

  /**
   * {@link ByteSource} delegate to which this instance's calls are forwarded.
   */

  @JvmName(
      name = "delegate"
  )

  public final ByteSource delegate() {
    return delegate;
  }

  /**
   * Forwards unchanged: the byte count, result and any failure are the delegate's own.
   */
  @Override public long read(SegmentBuffer sink, long byteCount)  {
    return delegate.read(sink, byteCount);
  }

  @Override public IoTimeout timeout() {
    return delegate.timeout();
  }

  /**
   * Closing this wrapper also closes the wrapped delegate.
   */
  @Override public void close() throws IOException {
    delegate.close();
  }

  @Override public String toString() {
    // Uses the runtime subclass name, so a subclass Foo wrapping d prints "Foo(" + d + ")".
    return getClass().getSimpleName() + '(' + delegate + ')';
  }
}
