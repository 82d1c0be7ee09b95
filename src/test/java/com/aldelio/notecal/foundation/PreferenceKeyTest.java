/*
 * Exercises the PreferenceKey enum directly against the default shared preferences. Each constant
 * carries a reader function and a writer consumer, and fromKey maps a stored key name back to its
 * constant, or null when no constant matches. The tests pin four things: the values read for unset
 * keys, the string form stored for an enum value, the parsing of a numeric string, and two
 * ordinals that switch statements depend on. A stored enum name that matches nothing makes the
 * read fail.
 */
package com.aldelio.notecal.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceKey;

@RunWith(RobolectricTestRunner.class)
public class PreferenceKeyTest {

    /**
     * The field is set once per test instance, and Robolectric gives each test a new application,
     * so every test reads preferences that no earlier test wrote.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void unsetKeysReadTheirDefaults() {
        assertEquals(Theme.DEFAULT, PreferenceKey.CURRENT_THEME.reader.apply(prefs));
        assertEquals(Theme.DEFAULT.getEditorBackgroundColor(), PreferenceKey.EDITOR_BACKGROUND_COLOR.reader.apply(prefs));
        assertEquals(Integer.MAX_VALUE, PreferenceKey.EDITOR_SYNTAX_COLOR_FUNCTION.reader.apply(prefs));
        assertEquals(0, PreferenceKey.DARK_EDITOR_BACKGROUND_COLOR.reader.apply(prefs));
        assertNull(PreferenceKey.TAX_RATE.reader.apply(prefs));
    }

    @Test
    public void valuesAreStoredUnderTheKeyNameAndReadBack() {
        PreferenceKey.COMPUTATION_FORMAT.writer.accept(prefs, ResultFormat.DOT_COMMA);
        // The keypad height is written as the string "320" but read back as the number 320, so its
        // reader parses the stored text.
        PreferenceKey.KEYPAD_HEIGHT.writer.accept(prefs, "320");
        assertEquals("DOT_COMMA", prefs.getString("computation_format", null));
        assertEquals(ResultFormat.DOT_COMMA, PreferenceKey.COMPUTATION_FORMAT.reader.apply(prefs));
        assertEquals(320, PreferenceKey.KEYPAD_HEIGHT.reader.apply(prefs));
        assertEquals(PreferenceKey.KEYPAD_HEIGHT, PreferenceKey.fromKey("keypad_height"));
        assertEquals(PreferenceKey.SHOW_LINE_NO, PreferenceKey.fromKey("editor_show_line_no"));
        assertNull(PreferenceKey.fromKey("no_such_key"));
    }

    @Test
    public void ordinalsTheSwitchesUseAreKept() {
        assertEquals(12, PreferenceKey.DARK_THEME.ordinal());
        assertEquals(33, PreferenceKey.BACKGROUND_IMAGE.ordinal());
    }

    @Test
    public void anUnknownEnumNameIsRejected() {
        prefs.edit().putString("current_theme", "NO_SUCH_THEME").commit();
        // A stored name that matches no constant is not replaced by the default, as an unset key
        // is; the read throws IllegalArgumentException instead.
        assertThrows(IllegalArgumentException.class, () -> PreferenceKey.CURRENT_THEME.reader.apply(prefs));
    }
}
