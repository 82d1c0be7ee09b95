/*
 * Looks up the system accessibility service from the given Context and keeps it, cast to
 * AccessibilityManager, in a public final field.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityManagerWrapper implements AccessibilityProvider {
    public final AccessibilityManager accessibilityManager;

    public AccessibilityManagerWrapper(Context context) {
        Object systemService = context.getSystemService("accessibility");
        this.accessibilityManager = (AccessibilityManager) systemService;
    }
}
