package unnamed;

import androidx.preference.PreferenceManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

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

    /** The light appearance's colours don't show while the dark one does: its entries are off. */
    public static boolean isCustomThemeActive() { return isDarkTheme(); }

    /** The dark appearance's colours don't show while the light one does: its entries are off. */
    public static boolean isRestricted() { return !isDarkTheme(); }

    /** Applies the setting as the night mode of the app's activities. */
    public static void refreshTheme() {
        DarkTheme setting = setting();
        AppCompatDelegate.setDefaultNightMode(setting == DarkTheme.DARK ? AppCompatDelegate.MODE_NIGHT_YES
                : setting == DarkTheme.LIGHT ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static void initialize() { refreshTheme(); }

    /**
     * Backup syncs ("SYNC" chain) queued and not yet running; backup jobs stand down meanwhile.
     * Read straight from the work database: a worker can't wait on WorkManager's own executor.
     */
    public static int getPendingCount(Context context) {
        int count = 0;
        for (WorkSpec.IdAndState work : WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpecIdAndStatesForName("SYNC")) {
            if (work.state == WorkInfo.State.ENQUEUED) {
                count++;
            }
        }
        return count;
    }
}
