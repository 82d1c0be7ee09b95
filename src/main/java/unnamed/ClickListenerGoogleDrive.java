/*
 * Looks up the plugin's content provider by its authority, asks the package manager for that
 * provider package's launch intent, and starts it. If any step finds nothing, a toast says Drive
 * backup is not supported.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ProviderInfo;

import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

/**
 * The Drive backup entry: with the Drive plugin installed it opens the plugin; without it the
 * entry only tells that the plugin is needed.
 */
public final class ClickListenerGoogleDrive implements Preference.OnPreferenceClickListener {
    public final PreferenceBackupFragment fragment;
    public final boolean available;

    public ClickListenerGoogleDrive(PreferenceBackupFragment fragment, boolean available) {
        this.fragment = fragment;
        this.available = available;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // When available is false the lookup is skipped, so the toast shows even if the plugin is
        // installed.
        ProviderInfo plugin = this.available ? this.fragment.requireContext().getPackageManager()
                .resolveContentProvider("com.exampledev.notecal.plugin.gdrive.provider", 0) : null;
        // A plugin package without a launcher activity also gives a null intent and ends at the
        // toast.
        Intent launch = plugin == null ? null : this.fragment.requireContext().getPackageManager()
                .getLaunchIntentForPackage(plugin.packageName);
        if (launch != null) {
            this.fragment.startActivity(launch);
        } else {
            ToastUtils.showToast(this.fragment.getActivity(), R.string.preference_summary_backup_google_drive_not_supported);
        }
        return true;
    }
}
