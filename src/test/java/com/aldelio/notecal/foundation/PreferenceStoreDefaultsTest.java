/*
 * Checks what a new install reads after a PreferenceStore is constructed. Some values are each
 * key's own default. Others are seeded, such as the default theme's syntax colours. The tax
 * settings depend on the locale: "0.0" with HALF_UP rounding by default, and "10.0" with rounding
 * DOWN on a Japanese configuration.
 */
package com.aldelio.notecal.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreDefaultsTest {

    @Test
    public void aNewInstallReadsTheKeyDefaultsAndTheSeededOnes() {
        // The store is constructed only for the values its constructor seeds; every read below
        // goes through its static getters.
        new PreferenceStore();
        assertEquals(Theme.DEFAULT, PreferenceStore.getValue(PreferenceKey.CURRENT_THEME));
        assertTrue(PreferenceStore.getBoolean(PreferenceKey.SHOW_LINE_NO));
        assertEquals(Theme.DEFAULT.getFunctionColor(), PreferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_FUNCTION));
        assertEquals(Theme.DEFAULT.getSubtotalColor(), PreferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_SUBTOTAL));
        assertEquals("0.0", PreferenceStore.getString(PreferenceKey.TAX_RATE));
        assertEquals(RoundingMode.HALF_UP, PreferenceStore.getValue(PreferenceKey.TAX_ROUND_BEHAVIOR));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void aJapaneseInstallStartsWithTheJapaneseTax() {
        new PreferenceStore();
        assertEquals("10.0", PreferenceStore.getString(PreferenceKey.TAX_RATE));
        assertEquals(RoundingMode.DOWN, PreferenceStore.getValue(PreferenceKey.TAX_ROUND_BEHAVIOR));
    }
}
