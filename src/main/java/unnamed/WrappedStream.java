/*
 * Adds nothing to SourceBase; the constructor only passes the delegate on.
 */
package unnamed;

public final class WrappedStream extends SourceBase {

  public WrappedStream(Source delegate) {
    super(delegate);
  }
}
