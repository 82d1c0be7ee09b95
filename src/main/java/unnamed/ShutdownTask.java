/*
 * Kinds 0 and 1 call notifyState with true and false. Any other kind finishes shutdown of the
 * ChannelImpl held in the holder's payload.
 */
package unnamed;

/** A Runnable that reports a state change or finishes a channel shutdown. */
public final class ShutdownTask implements Runnable {

  public final int kind;
  public final PolymorphicHolder holder;

  public ShutdownTask(PolymorphicHolder errorConsumer, int k) {
    this.kind = k;
    this.holder = errorConsumer;
  }

  @Override
  public final void run() {
    int k = this.kind;
    PolymorphicHolder errorConsumer = this.holder;
    switch (k) {
      case 0:
        {
          errorConsumer.notifyState(true);
          return;
        }
      case 1:
        {
          errorConsumer.notifyState(false);
          return;
        }
      default:
        {
          ChannelImpl ic = (ChannelImpl) errorConsumer.payload;
          // The channel's shutdown flag must already be set. terminating is marked before the idle
          // update and the terminate attempt, which run in that order.
          Preconditions6.checkState("Channel must have been shut down", ic.shutdown.get());
          ic.terminating = true;
          ic.updateIdleState(false);
          ChannelImpl.maybeTerminate(ic);
        }
    }
  }
}
