package unnamed;

// ThemeHolder's coroutine-dispatcher role, moved here unchanged (kept out of the build: FontCompatLoader is absent).

import java.util.concurrent.atomic.AtomicReference;

public abstract class ThemeHolderSdk {

  public static final AtomicReference themeRef = new AtomicReference<>(FontCompatLoader.coroutineDispatcher);
}
