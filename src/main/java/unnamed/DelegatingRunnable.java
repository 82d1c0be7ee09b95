/*
 * Starts or stops the owner's listener when run. The constructor decides which: the one-argument
 * form starts it, and the form taking a VariantTag stops it.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
  public final int mode;
  public final RunnableHost owner;

  public DelegatingRunnable(RunnableHost owner) {
    mode = 0;
    this.owner = owner;
  }

  @SuppressWarnings("GuardedBy")
  @Override
  public void run() {
    switch (mode) {
      case 0:
        owner.listener.start();
        return;
      default:
        owner.listener.stop();
        return;
    }
  }

  public DelegatingRunnable(RunnableHost owner, VariantTag tag) {
    mode = 1;
    this.owner = owner;
  }
}
