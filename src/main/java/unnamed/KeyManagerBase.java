package unnamed;

import androidx.preference.PreferenceManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.DarkTheme;

/**
 * The app's dark mode, from the DARK_THEME setting: always light, always dark, or as the system.
 */
public final class KeyManagerBase {

    private KeyManagerBase() {
    }

    private static DarkTheme setting() {
        Context context = CalcNoteApplication.getAppContext();
        return (DarkTheme) PreferenceKey.DARK_THEME.reader.apply(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** True when the app shows its dark appearance. */
    public static boolean isDarkTheme() {
        DarkTheme setting = setting();
        if (setting == DarkTheme.SYSTEM_DEFAULT) {
            int night = CalcNoteApplication.getAppContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        return setting == DarkTheme.DARK;
    }

    public static boolean isDarkMode() { return isDarkTheme(); }
    public static boolean isNightModeActive() { return isDarkTheme(); }

    /** Applies the setting as the night mode of the app's activities. */
    public static void refreshTheme() {
        DarkTheme setting = setting();
        AppCompatDelegate.setDefaultNightMode(setting == DarkTheme.DARK ? AppCompatDelegate.MODE_NIGHT_YES
                : setting == DarkTheme.LIGHT ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static void initialize() { refreshTheme(); }
}
