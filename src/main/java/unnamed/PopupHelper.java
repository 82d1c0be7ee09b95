package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Marks a pad button whose action opens a popup pad, so accessibility services announce that it
 * opens a popup.
 */
public final class PopupHelper extends AccessibilityDelegateCompat {
    public final int kind;

    public PopupHelper(int kind) {
        this.kind = kind;
    }

    public void attach(View view) {
        ViewCompat.setAccessibilityDelegate(view, this);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCanOpenPopup(true);
    }
}
