package com.aldelio.notecal.ui.localization;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelio.notecal.model.SupportedLanguage;

import java.util.Locale;
import java.util.Objects;

import unnamed.PreferenceKey;
import androidx.preference.PreferenceManager;

/**
 * Base of the app's activities: shows them in the language chosen in the settings (LANGUAGE).
 * SYSTEM_DEFAULT follows the device. A screen that comes back after the choice changed is
 * recreated in the new language.
 */
public class LocalizationActivity extends AppCompatActivity {

    private Locale appliedLocale;

    /** The chosen language's locale, or null when the app follows the device. */
    public static Locale getChosenLocale(Context context) {
        SupportedLanguage language = (SupportedLanguage) PreferenceKey.LANGUAGE.reader.apply(
                PreferenceManager.getDefaultSharedPreferences(context));
        return language.getLocale();
    }

    /** The context with the chosen language applied; the context itself when none is chosen. */
    public static Context applyLanguage(Context base) {
        Locale locale = getChosenLocale(base);
        if (locale == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        this.appliedLocale = getChosenLocale(base);
        super.attachBaseContext(applyLanguage(base));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Objects.equals(getChosenLocale(this), this.appliedLocale)) {
            recreate();
        }
    }
}
