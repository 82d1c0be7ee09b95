/*
 * Builds LocalizationActivity on a French device configuration and reads the first locale of its
 * resources. This checks two things: a stored "language" preference replaces the device locale,
 * and with no preference the device's French is kept.
 */
package com.aldelio.notecal.foundation;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class LocalizationActivityTest {

    /**
     * The activity is only created, not started or resumed, so the locale read here is the one
     * applied by the end of onCreate.
     */
    private Locale shownLocale() {
        LocalizationActivity activity = Robolectric.buildActivity(LocalizationActivity.class).create().get();
        return activity.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void chosenLanguageIsApplied() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("language", "US").commit();
        assertEquals(Locale.US, shownLocale());
    }

    @Test
    public void systemDefaultKeepsTheDeviceLanguage() {
        assertEquals(Locale.FRANCE, shownLocale());
    }
}
