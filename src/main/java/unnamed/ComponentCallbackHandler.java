/*
 * Forwards system callbacks to a ComponentRegistry. Configuration changes are applied through it.
 * Low memory and every trim-memory level empty both of its caches. Window focus changes are
 * written into its focus state.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class ComponentCallbackHandler implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final ComponentRegistry owner;

    public ComponentCallbackHandler(ComponentRegistry component) {
        this.owner = component;
    }

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        this.owner.applyConfiguration(configuration);
    }

    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
        this.owner.memoryCache.entries.clear();
        this.owner.secondaryCache.clear();
    }

    @Override // android.content.ComponentCallbacks2
    public void onTrimMemory(int i) {
        // The trim level is ignored, so even the mildest level clears the same two caches as
        // onLowMemory.
        this.owner.memoryCache.entries.clear();
        this.owner.secondaryCache.clear();
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public void onWindowFocusChanged(boolean z) {
        this.owner.windowFocus.state.setValue(z);
    }
}
