package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * Brings the application context's resources to the app language (AppCompatDelegate's application
 * locales), so text built from it, such as ResourceStrings, follows a language change at once.
 */
public final class ContextSetup {
    private ContextSetup() {
    }

    public static void prepare() {
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (appLocales.isEmpty()) {
            return;
        }
        Context context = CalcNoteApplication.getAppContext();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocales(LocaleList.forLanguageTags(appLocales.toLanguageTags()));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
