package unnamed;

import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

/** LockedChangeListener's kind 11 (the floating-widget settings), out of the build with PreferenceWidgetFragment. */
final class LockedChangeListenerOther {
    static void openPaywall(Object fragment) {
        ((PreferenceWidgetFragment) fragment).featureHelper.launchPaywall();
    }
}
