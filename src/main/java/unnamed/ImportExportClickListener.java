/*
 * Handles a settings preference click: mode 0 opens a picker for any openable file through the
 * fragment's import launcher. Any other mode serializes the stored preferences to JSON, keeps that
 * text on the fragment, and opens a create-document picker for a dated .json file through the
 * export launcher. If no activity can handle either intent, a toast is shown instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.preference.Preference;

import com.google.gson.JsonObject;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImportExportClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Only 0 selects import; any other value falls through to the export branch.
     */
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
                    JsonObject config = new JsonObject();
                    try {
                        // Each key not in excludedKeys becomes one JSON property, named by the
                        // lower-camel-case form of its enum name.
                        for (PreferenceKey key : PreferenceKey.values()) {
                            if (!PreferenceStore.excludedKeys.contains(key)) {
                                String jsonKey = DisplayUtils2.toLowerCamelCase(key.name());
                                Object value = PreferenceStore.getValue(key);
                                // Values are written by their runtime type, and an enum is stored
                                // as its constant name. A value of any other type is reported as a
                                // non-fatal warning and left out of the export.
                                if (value instanceof String) {
                                    config.addProperty(jsonKey, (String) value);
                                } else if (value instanceof Boolean) {
                                    config.addProperty(jsonKey, (Boolean) value);
                                } else if (value instanceof Integer) {
                                    config.addProperty(jsonKey, (Integer) value);
                                } else if (value instanceof Long) {
                                    config.addProperty(jsonKey, (Long) value);
                                } else if (value instanceof Enum) {
                                    config.addProperty(jsonKey, ((Enum) value).name());
                                } else {
                                    CompatUtils.recordNonFatal(new WarningException("Detected unexpected. key=" + key.name()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Export whatever was collected before the failure.
                    }
                    // The JSON text is only stored on the fragment here; this method writes no
                    // file itself.
                    fragment.pendingFilePath = config.toString();
                    // The date part uses the default locale and time zone and gives eight digits
                    // in year, month, day order.
                    String fileName = "CalcNoteSettings-" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".json";
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/json");
                    // EXTRA_TITLE only suggests this name, so the user may change it in the
                    // picker.
                    intent.putExtra(Intent.EXTRA_TITLE, fileName);
                    try {
                        fragment.exportLauncher.launch(intent, null);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast(fragment.getActivity(), R.string.toast_cannot_handle_intent);
                    }
                }
                break;
        }
        // The click is always reported as handled, whichever branch ran and even if launching
        // failed.
        return true;
    }
}
