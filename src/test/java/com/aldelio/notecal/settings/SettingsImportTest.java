package com.aldelio.notecal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.model.ResultFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceInfoUtils;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Importing a settings file and the device report of the build-version entry:
 * the rules they rest on, through PreferenceStore as the settings screens use it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsImportTest {

    private static FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void importStoresKnownSettingsAndDropsMalformedNumbers() {
        // PreferenceStore seeds the rate only when it is first made, which an earlier test may have done.
        PreferenceStore.put(PreferenceKey.TAX_RATE, "0.0");
        PreferenceStore.importSettings(activity(),
                "{\"computationFormat\":\"DOT_COMMA\",\"taxRate\":\"8,5\",\"computationAccuracy\":\"12.5\","
                        + "\"editorTextSize\":\"22\",\"vibrateOnTouch\":true,\"lastLaunchedVersion\":7}");

        assertEquals(ResultFormat.DOT_COMMA, PreferenceStore.getValue(PreferenceKey.COMPUTATION_FORMAT));
        assertEquals("22", PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        assertTrue(PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH));
        // "8,5" is not a number and "12.5" not an integer: both keep what was there.
        assertEquals("0.0", PreferenceStore.getString(PreferenceKey.TAX_RATE));
        assertEquals("10", PreferenceStore.getString(PreferenceKey.COMPUTATION_ACCURACY));
        // Per-device keys are never imported.
        assertEquals(0, PreferenceStore.getInt(PreferenceKey.LAST_LAUNCHED_VERSION));
    }

    @Test
    public void importedLineReferenceSymbolGoesIntoTheGrammarUnlessTheFileHasOne() {
        assertNull(PreferenceStore.getString(PreferenceKey.GRAMMAR_DEFINITION));
        PreferenceStore.importSettings(activity(), "{\"computationLineReferenceSymbol\":\"SHARP\"}");
        assertTrue(PreferenceStore.getString(PreferenceKey.GRAMMAR_DEFINITION).contains("\"lineReference\":\"SHARP\""));

        PreferenceStore.importSettings(activity(),
                "{\"computationLineReferenceSymbol\":\"DOLLAR\",\"grammarDefinition\":\"{}\"}");
        assertEquals("{}", PreferenceStore.getString(PreferenceKey.GRAMMAR_DEFINITION));
    }

    @Test
    public void deviceReportListsTheDeviceAndEverySetting() {
        PreferenceStore.put(PreferenceKey.EDITOR_TEXT_SIZE, "24");
        String report = DeviceInfoUtils.buildDeviceReport(activity());
        assertTrue(report.contains("VERSION.SDK_INT=35\n"));
        assertTrue(report.contains("PurchaseState=FREE\n"));
        assertTrue(report.contains("\nSETTINGS:\n"));
        assertTrue(report.contains("editor_text_size:24\n"));
    }
}
