/*
 * Pairs a cancelled flag with an optional cause. Two shared instances without a cause, one for
 * each flag value, are built only when FutureCore.GENERATE_CANCELLATION_CAUSES is false; otherwise
 * both stay null.
 */
package unnamed;

public final class CancellationSentinel {

  public final boolean cancelled;

  public final Throwable cause;

  public CancellationSentinel(boolean interruptOnCancel, Throwable cause) {
    this.cancelled = interruptOnCancel;
    this.cause = cause;
  }

  public static CancellationSentinel cancelledNoCause;
  public static CancellationSentinel interruptedNoCause;

  static {
    if (FutureCore.GENERATE_CANCELLATION_CAUSES) {
      cancelledNoCause = null;
      interruptedNoCause = null;
    } else {
      cancelledNoCause = new CancellationSentinel(false, null);
      interruptedNoCause = new CancellationSentinel(true, null);
    }
  }
}
