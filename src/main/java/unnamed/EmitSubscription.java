/*
 * Forwards each non-null item downstream unless the subscription is disposed, and reports a null
 * item as an error instead of emitting it. After each emit it lowers the outstanding request count
 * by one.
 */
package unnamed;

public final class EmitSubscription extends BaseSubscriber {
  public EmitSubscription(final Subscriber subscriber) {
    super(subscriber);
  }

  @Override
  public final void onNext(final Object cevent) {
    if (resources.isDisposed()) {
      return;
    }

    if (cevent == null) {
      reportError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
      return;
    }

    // emit as-is
    downstream.onNext(cevent);

    // consume one request unless none is pending
    long pending;
    // The compare-and-set is retried when another thread changes the count first; once the count
    // reads 0 the loop exits without writing, so it never goes below zero.
    do {
      pending = get();
    } while (pending != 0L && !compareAndSet(pending, pending - 1L));
  }
}
