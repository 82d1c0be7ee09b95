package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments.
 */
public final class FragmentDialogs {
    private FragmentDialogs() {
    }

    /**
     * A manager that has saved its state cannot show a dialog any more; the call is then dropped.
     */
    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        if (!fragmentManager.isStateSaved()) {
            dialog.show(fragmentManager, tag);
        }
    }
}
