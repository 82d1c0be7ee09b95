package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

/**
 * The backup screen's restore entries. Kind 0: the user picks backup or text documents, which the
 * restore launcher's result imports. Kind 1 (only with the Drive plugin): after a confirmation the
 * auto backup's sync state is forgotten, so the next sync starts afresh.
 */
public final class ClickListenerRestore implements Preference.OnPreferenceClickListener {
    public final PreferenceBackupFragment fragment;
    public final int kind;

    public ClickListenerRestore(PreferenceBackupFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.kind == 0) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            this.fragment.restoreLauncher.launch(intent);
        } else {
            new AlertDialog.Builder(this.fragment.requireActivity())
                    .setMessage(R.string.preference_title_reset_auto_backup)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        PreferenceStore.remove(PreferenceKey.LAST_SYNC_TIME);
                        ToastUtils.showSuccessToast(this.fragment.getActivity(), R.string.toast_sync_status_is_reset);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return true;
    }
}
