/*
 * When touch exploration turns on or off, this sets whether the end icon view is important for
 * accessibility. It acts only when the edit text exists and its input type is 0.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final EditTextDelegate delegate;

    public TouchExplorationListener(EditTextDelegate editTextDelegate) {
        this.delegate = editTextDelegate;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        EditTextDelegate editTextDelegate = this.delegate;
        TextView textView = editTextDelegate.editText;
        if (textView != null) {
            if (textView.getInputType() != 0) {
                return;
            }
            // Enabled gives 2 and disabled gives 1, which are View's
            // IMPORTANT_FOR_ACCESSIBILITY_NO and IMPORTANT_FOR_ACCESSIBILITY_YES.
            editTextDelegate.endIconView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
