package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;


import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * The case of LayoutOnceListener that no caller creates (a group of views waiting until all are laid
 * out), moved here unchanged; out of the build: PendingLayoutGroup and LayoutCallback are not in the
 * repository.
 */
public final class LayoutOnceListenerOther implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;
    public final View view;

    public LayoutOnceListenerOther(View view, int i, Object obj) {
        this.kind = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        Object obj = this.target;
        View view = this.view;
        switch (this.kind) {
            default:
                // Unregisters first so this view is counted once. getId() is boxed, so the pending
                // set must hold Integer ids.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PendingLayoutGroup pendingLayoutGroup = (PendingLayoutGroup) obj;
                WeakReference weakReference = (WeakReference) pendingLayoutGroup.callbackRef;
                Set set = (Set) pendingLayoutGroup.pendingIds;
                set.remove(view.getId());
                // Only the last view to lay out fires the callback. Clearing the reference stops a
                // second firing; a collected callback is skipped.
                if (set.isEmpty()) {
                    LayoutCallback layoutCallback = (LayoutCallback) weakReference.get();
                    if (layoutCallback != null) {
                        layoutCallback.onAllLaidOut();
                        weakReference.clear();
                    }
                }
                return;
        }
    }
}
