/*
 * Notifies app instances that have resource management turned on when the process background state
 * changes. Each callback copies the registered AppInstance values while holding AppInstance.LOCK,
 * then walks the background listeners of each enabled instance. When the process moves to the
 * foreground, the app of each listener gets onForeground() through its own foreground notifier.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
    public static final AtomicReference instance = new AtomicReference();

    @Override // com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean z) {
        synchronized (AppInstance.LOCK) {
            // The loop runs over a fixed copy of the values, and the lock stays held for the whole
            // walk.
            ArrayList arrayList = new ArrayList(AppInstance.INSTANCES.values());
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                AppInstance app = (AppInstance) obj;
                if (app.resourceManagementEnabled.get()) {
                    Iterator it = ((CopyOnWriteArrayList) app.backgroundListeners).iterator();
                    while (it.hasNext()) {
                        AppInstance listenerApp = ((AppBackgroundListener) it.next()).app;
                        // z is the background flag, so only false (moving to the foreground) does
                        // anything; a move to the background is ignored.
                        if (!z) {
                            ((ForegroundNotifier) listenerApp.foregroundNotifier.get()).onForeground();
                        }
                    }
                }
            }
        }
    }
}
