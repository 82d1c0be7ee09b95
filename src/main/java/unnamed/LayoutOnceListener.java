/*
 * One-shot global layout listener. On its first layout pass it applies the background opacity from
 * one of three pad fragments to the view and then unregisters itself. kind selects the fragment
 * type that target is cast to; any other kind only removes the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;
    public final View view;

    public LayoutOnceListener(View view, int i, Object obj) {
        this.kind = i;
        this.target = obj;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // kinds 0, 1 and 2 cast target to ButtonPadFragment, CurrencyConverterPadFragment and
        // UnitConverterPadFragment, and each reads opacity from that fragment's own settings
        // field.
        int i2 = this.kind;
        Object obj = this.target;
        View view = this.view;
        switch (i2) {
            case 0:
                MenuTinter.applyBackgroundOpacity(view, ((ButtonPadFragment) obj).appearanceSettings.backgroundOpacity, false);
                // Removing the listener inside the callback means the opacity is applied on one
                // layout pass only.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                MenuTinter.applyBackgroundOpacity(view, ((CurrencyConverterPadFragment) obj).settings.backgroundOpacity, false);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 2:
                MenuTinter.applyBackgroundOpacity(view, ((UnitConverterPadFragment) obj).appearanceSettings.backgroundOpacity, false);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                // The pending-layout-group case stands in LayoutOnceListenerOther, out of the build.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
