/*
 * Wraps an IllegalStateException with DrmInitData by passing both to WrappedException2.
 */
package unnamed;

public final class IllegalStateFailure extends WrappedException2 {
  public IllegalStateFailure(IllegalStateException illegalStateException, DrmInitData drmInitData) {
    super(illegalStateException, drmInitData);
  }
}
