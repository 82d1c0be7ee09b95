/*
 * Base for subscribers that use the inherited AtomicLong as the outstanding request count and a
 * two-slot DisposableComposite for resources. complete and tryError skip downstream when resources
 * already report disposed, and dispose them after signalling, even if downstream throws.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseSubscriber extends AtomicLong implements ReactiveSubscription {
  public final Subscriber downstream;
  public final DisposableComposite resources = new DisposableComposite(2);

  public BaseSubscriber(final Subscriber downstream) {
    this.downstream = downstream;
  }

  public abstract void onNext(final Object value);

  @Override
  public final void request(long n) {
    if (RequestValidator.isValid(n)) {
      BackpressureHelper.addRequested(this, n);

      this.onStart();
    }
  }

  @Override
  public final void cancel() {
    DisposableComposite disposableComposite = this.resources;
    DisposableHelper2.dispose(disposableComposite);
    this.onCancel();
  }

  public void onStart() {
  }

  public void onCancel() {
  }

  public final void complete() {
    DisposableComposite disposableComposite = this.resources;
    if (disposableComposite.isDisposed()) {
      return;
    }

    try {
      this.downstream.onComplete();
    } finally {
      DisposableHelper2.dispose(disposableComposite);
    }
  }

  public final boolean tryError(final Throwable error) {
    // A null error becomes a NullPointerException so downstream never receives null; returns false
    // without signalling once resources are disposed.
    Throwable nonNullError = error != null ? error : new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
    DisposableComposite disposableComposite = this.resources;
    if (disposableComposite.isDisposed()) {
      return false;
    }

    try {
      this.downstream.onError(nonNullError);
    } finally {
      DisposableHelper2.dispose(disposableComposite);
    }

    return true;
  }

  public final void reportError(final Throwable error) {
    // Errors that handleError does not accept, such as after completion, go to
    // ErrorHandler.onError instead of being dropped.
    if (!this.handleError(error)) {
      ErrorHandler.onError(error);
    }
  }

  public boolean handleError(final Throwable t) {
    return this.tryError(t);
  }

  @Override
  public final String toString() {
    return StringIndexUtils.concat(this.getClass().getSimpleName(), "{", super.toString(), "}");
  }
}
