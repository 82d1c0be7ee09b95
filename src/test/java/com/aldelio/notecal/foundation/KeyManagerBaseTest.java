/*
 * Checks that, on a device set to night mode, the dark theme is on while no setting is stored, and
 * that it turns off once the stored "dark_theme" preference says LIGHT.
 */
package com.aldelio.notecal.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.KeyManagerBase;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "night")
public class KeyManagerBaseTest {

    @Test
    public void darkModeFollowsTheSystemUnlessTheSettingChoosesLight() {
        assertTrue(KeyManagerBase.isDarkTheme());
        // commit() writes at once, so the isDarkTheme read that follows already sees LIGHT.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("dark_theme", "LIGHT").commit();
        assertFalse(KeyManagerBase.isDarkTheme());
    }
}
