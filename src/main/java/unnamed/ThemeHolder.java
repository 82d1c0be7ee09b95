package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ThemeHolder {

  public static final AtomicReference themeRef = new AtomicReference<>(FontCompatLoader.coroutineDispatcher);
}
