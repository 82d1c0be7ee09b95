/*
 * Saves, through KeypadManager, a list that holds nothing but an edited copy of the built-in
 * numeric pad, then loads all definitions back. The user's keypad must return with its name and
 * changed key. The built-in numeric pads left out of the saved list must come back, one for each
 * ScreenType.
 */
package com.aldelio.notecal.keypads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.StaticButtonAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The keypad pages come from the stored definitions: a user-made keypad survives a save and a load
 * with its buttons, and built-in keypads missing from the store come back.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadDefinitionStoreTest {

    @Test
    public void userKeypadIsStoredAndBuiltinsAreRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The built-in phone numeric pad is copied and given its own id, so the store sees a user
        // keypad beside the built-in NUMERIC_PAD rather than in its place.
        ButtonKeypadDefinition custom = (ButtonKeypadDefinition) ButtonKeypadDefinition.getBuiltinDefinition("NUMERIC_PAD", ScreenType.PHONE).copy();
        custom.setId("MY_PAD").setName("Mine");
        custom.getKeypadButtonDefinitions(0)[0].setMainAction(StaticButtonAction.OPERATOR_PLUS);
        // The saved list holds no built-in keypad, so any NUMERIC_PAD found after loading was put
        // back by loadAll.
        List<KeypadDefinition> stored = new ArrayList<>();
        stored.add(custom);
        KeypadManager.save(activity, stored);

        List<KeypadDefinition> loaded = KeypadManager.loadAll(activity);

        ButtonKeypadDefinition mine = null;
        int builtinNumeric = 0;
        for (KeypadDefinition definition : loaded) {
            if ("MY_PAD".equals(definition.getId())) {
                mine = (ButtonKeypadDefinition) definition;
            } else if ("NUMERIC_PAD".equals(definition.getId())) {
                builtinNumeric++;
            }
        }
        assertEquals("Mine", mine.getName());
        assertEquals(StaticButtonAction.OPERATOR_PLUS, mine.getKeypadButtonDefinitions(0)[0].getMainAction());
        // isEquivalent compares the whole loaded definition with the one saved, beyond the name
        // and first key checked just above.
        assertTrue(mine.isEquivalent(custom));
        // one numeric pad per screen type
        assertEquals(ScreenType.values().length, builtinNumeric);
    }
}
