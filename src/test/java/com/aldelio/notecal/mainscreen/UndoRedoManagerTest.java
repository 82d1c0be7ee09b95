/*
 * Drives UndoRedoManager with text states, each carrying two numbers, and checks undo and redo
 * order, the floor of a loaded note, pausing, the entry limit and a round trip through JSON.
 */
package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldelio.notecal.UndoRedoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HistoryState;

/** The editor's undo history: steps, the floor of a loaded note, the size limit and the saved form. */
@RunWith(RobolectricTestRunner.class)
public class UndoRedoManagerTest {

    @Test
    public void undoAndRedoWalkTheHistoryAndANewEditDropsTheRedoBranch() {
        // A limit of 50 entries and an empty starting text.
        UndoRedoManager history = new UndoRedoManager(50, "");
        history.addChange("1", 1, 0);
        history.addChange("1+2", 3, 0);
        history.addChange("1+2", 3, 0); // the same text is no step

        // undo takes the current state and hands back the one before it.
        assertEquals("1", history.undo("1+2", 3, 0).text);
        assertEquals("", history.undo("1", 1, 0).text);
        assertFalse(history.canUndo());
        assertEquals("1", history.redo().text);

        // An edit made after a redo drops what could still be redone, so the branch back to "1+2"
        // is gone.
        history.addChange("1*5", 3, 0);
        assertFalse(history.canRedo());
        assertNull(history.redo());
        assertEquals("1", history.undo("1*5", 3, 0).text);
    }

    @Test
    public void aLoadedNoteIsAFloorAndPausingRecordsNothing() {
        UndoRedoManager history = new UndoRedoManager(50, "");
        history.addChange("note text", 9, 0);
        // With the first entry barred, the loaded text is the lowest point undo can reach.
        history.setCanUndoFirstHistory(false);
        assertFalse(history.canUndo());

        history.setPausing(true);
        // Nothing is recorded while pausing, so neither undo nor redo becomes possible.
        history.addChange("restored", 8, 0);
        history.setPausing(false);
        assertFalse(history.canRedo());
        assertFalse(history.canUndo());
    }

    @Test
    public void theOldestStepsGoBeyondTheLimitAndTheHistorySurvivesJson() throws Exception {
        UndoRedoManager history = new UndoRedoManager(3, "");
        // With a limit of 3, five changes keep only v3, v4 and v5.
        for (int i = 1; i <= 5; i++) {
            history.addChange("v" + i, i, i * 10);
        }
        UndoRedoManager restored = new UndoRedoManager(new JSONObject(history.toJson().toString()));
        HistoryState state = restored.undo("v5", 5, 50);
        assertEquals("v4", state.text);
        // The third number is kept per state: v4 was added with 4 * 10 = 40.
        assertEquals(40, state.scrollY);
        assertEquals("v3", restored.undo("v4", 4, 40).text);
        // v3 is the oldest entry kept: undo stops there instead of emptying the note.
        assertFalse(restored.canUndo());
        assertNull(restored.undo("v3", 3, 30));
        assertTrue(restored.canRedo());
    }
}
