package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.R;

/**
 * Explains how the app is paid for: ads for free users, or a Pro purchase without them.
 */
public final class AboutMonetizationDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.preference_title_about_monetization)
                .setMessage(R.string.dialog_message_about_monetization)
                .setPositiveButton(R.string.button_close, null)
                .create();
    }
}
