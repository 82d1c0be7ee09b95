package unnamed;

/**
 * A step posted to the main thread for the launch (kind 9): a listener of a launch coordinator
 * that had already completed runs at once.
 */
public final class DeferredTask implements Runnable {
  public final Object target;
  public final int kind;

  public DeferredTask(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public void run() {
    ((Runnable) target).run();
  }
}
