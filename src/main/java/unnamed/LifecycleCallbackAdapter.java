/*
 * Lifecycle observer whose action is chosen by kind. Kind 0 passes first, second, the source and
 * the event to ComponentActivity.w on every event. Any other kind removes the second object, a
 * HostedProvider, from the first, a ProviderHost, on ON_DESTROY only.
 */
package unnamed;

import androidx.activity.ComponentActivity;

/**
 * Adapter between lifecycle callbacks and internal callbacks
 */
public final class LifecycleCallbackAdapter implements StateChangeObserver {

  public final int kind;
  public final Object first;
  public final Object second;

  public LifecycleCallbackAdapter(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
    int kindId = this.kind;
    Object _second = this.second;
    Object _first = this.first;
    // The casts happen inside each branch, so a mismatched first and second pair throws
    // ClassCastException only when an event arrives.
    switch (kindId) {
      case 0:
        {
          ComponentActivity.w(
              (ComponentHook) _first, (ComponentActivity) _second, source, event);
          return;
        }
      default:
        {
          ProviderHost target = (ProviderHost) _first;
          HostedProvider request = (HostedProvider) _second;
          if (event == LifecycleEvent.ON_DESTROY) {
            target.removeProvider(request);
          }
          return;
        }
    }
  }
}
