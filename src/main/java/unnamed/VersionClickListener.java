package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;

/**
 * Long click on the build version entry: copies the version line shown as its summary to the
 * clipboard, for pasting into a support message.
 */
public final class VersionClickListener implements View.OnLongClickListener {
    public final PreferenceFragment fragment;
    public final int kind;

    public VersionClickListener(PreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Preference version = fragment.findPreference(ResourceStrings.getString(R.string.preference_key_build_version));
        if (version == null || version.getSummary() == null) return false;
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(version.getTitle(), version.getSummary()));
        ToastUtils.showToast(view.getContext(), R.string.toast_copied_to_clipboard);
        return true;
    }
}
