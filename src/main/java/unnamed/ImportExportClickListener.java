package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImportExportClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;

    public final PreferenceImportFragment fragment;

    public ImportExportClickListener(PreferenceImportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0:
                {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    try {
                        fragment.importLauncher.launch(intent, null);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast(fragment.getActivity(), R.string.toast_cannot_handle_intent);
                    }
                }
                break;
            default:
                {
                    ConfigRequest config = new ConfigRequest();
                    try {
                        for (PreferenceKey key : PreferenceKey.values()) {
                            if (!NoteSettings.EXCLUDED_KEYS.contains(key)) {
                                String jsonKey = NameConverter.toKey(key.name());
                                Object value = NoteSettings.getValue(key);
                                if (value instanceof String) {
                                    config.putString(jsonKey, (String) value);
                                } else if (value instanceof Boolean) {
                                    config.putBoolean(jsonKey, (Boolean) value);
                                } else if (value instanceof Integer) {
                                    config.putNumber(jsonKey, (Integer) value);
                                } else if (value instanceof Long) {
                                    config.putNumber(jsonKey, (Long) value);
                                } else if (value instanceof Enum) {
                                    config.putString(jsonKey, ((Enum) value).name());
                                } else {
                                    ErrorReporter.report(new WarningException("Detected unexpected. key=" + key.name()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Export whatever was collected before the failure.
                    }
                    fragment.pendingFilePath = config.toString();
                    String fileName = "CalcNoteSettings-" + new java.text.SimpleDateFormat("").format(new java.util.Date()) + ".json";
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/json");
                    intent.putExtra(Intent.EXTRA_TITLE, fileName);
                    try {
                        fragment.exportLauncher.launch(intent, null);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast(fragment.getActivity(), R.string.toast_cannot_handle_intent);
                    }
                }
                break;
        }
        return true;
    }
}
