/*
 * A lifecycle that always reports RESUMED. Each observer is driven through create, start and
 * resume as soon as it is added. Observers are never moved to a later state, so removing one does
 * nothing.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

public final class GlobalLifecycleOwner extends AppLifecycle {

  public static final GlobalLifecycleOwner INSTANCE = new GlobalLifecycleOwner();

  public static final StaticLifecycleOwner lifecycleScope = new StaticLifecycleOwner();

  @Override
  public final LifecycleStateValue getCurrentState() {
    return LifecycleStateValue.RESUMED;
  }

  @Override
  public final void addObserver(LifecycleListener lifecycleObserver) {
    // Only a DefaultLifecycleObserver can be driven through its callbacks directly; any other
    // observer type is rejected with IllegalArgumentException.
    if (lifecycleObserver instanceof DefaultLifecycleObserver) {

      DefaultLifecycleObserver defaultLifecycleObserver = (DefaultLifecycleObserver) lifecycleObserver;
      // The callbacks receive the shared static owner, not this object, as their lifecycle owner.
      StaticLifecycleOwner codeowners = lifecycleScope;
      defaultLifecycleObserver.onCreate(codeowners);
      defaultLifecycleObserver.onStart(codeowners);
      defaultLifecycleObserver.onResume(codeowners);
    } else {
      throw new IllegalArgumentException(lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
    }
  }

  @Override
  public final void removeObserver(LifecycleListener lifecycleObserver) {
    // Do nothing.
  }

  @Override
  public final String toString() {
    return "coil.request.GlobalLifecycle";
  }
}
