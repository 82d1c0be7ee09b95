package com.aldelio.notecal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.HistoryState;

/**
 * Undo and redo history of the editor: each entry is the whole text with its caret and scroll
 * position. The history is kept as JSON in the activity preferences ("undo_redo") so that it
 * survives a restart.
 */
public final class UndoRedoManager {

  public final int maxSize;
  public final ArrayList<HistoryState> history = new ArrayList<>();
  /** Index of the entry the editor shows now; -1 with an empty history. */
  public int index = -1;
  /** While true, addChange records nothing (a text restored by the app is no user edit). */
  public boolean pausing = false;
  /**
   * True while undo may go from the first entry back to the empty text before it; false makes the
   * first entry a floor (a loaded note, or the oldest entry kept after the limit).
   */
  public boolean canUndoFirstHistory = true;

  public UndoRedoManager(int maxSize, String initialText) {
    this.maxSize = maxSize;
    // A text the editor already holds is where the history starts: undo does not go below it.
    if (initialText != null && !initialText.isEmpty()) {
      addChange(initialText, initialText.length(), 0);
      canUndoFirstHistory = false;
    }
  }

  public UndoRedoManager(JSONObject json) throws JSONException {
    this.maxSize = json.optInt("max_size", 50);
    this.canUndoFirstHistory = json.optBoolean("can_undo_first_history", true);
    JSONArray entries = json.getJSONArray("history");
    for (int i = 0; i < entries.length(); i++) {
      JSONObject entry = entries.getJSONObject(i);
      history.add(new HistoryState(entry.getString("text"), entry.optInt("selection"), entry.optInt("scroll_y")));
    }
    this.index = Math.min(json.optInt("index", history.size() - 1), history.size() - 1);
  }

  public final synchronized void addChange(String text, int selection, int scrollY) {
    if (pausing) {
      return;
    }
    // The same text as the current entry is no change.
    if (index >= 0 && history.get(index).text.equals(text)) {
      return;
    }
    // A new edit drops the entries that could have been redone.
    while (history.size() > index + 1) {
      history.remove(history.size() - 1);
    }
    history.add(new HistoryState(text, selection, scrollY));
    // Beyond the limit the oldest steps go, and the oldest kept one becomes the floor.
    while (history.size() > maxSize) {
      history.remove(0);
      canUndoFirstHistory = false;
    }
    index = history.size() - 1;
  }

  public final synchronized boolean canUndo() {
    // The empty text before the first entry is a state too, unless the first entry is a floor.
    return index > 0 || (index == 0 && canUndoFirstHistory);
  }

  public final synchronized boolean canRedo() {
    return index < history.size() - 1;
  }

  public final synchronized HistoryState undo(String text, int selection, int scrollY) {
    if (!canUndo()) {
      return null;
    }
    // The text shown now (typed after the last recorded step too) is what redo gives back.
    history.set(index, new HistoryState(text, selection, scrollY));
    index--;
    return index >= 0 ? history.get(index) : new HistoryState("", 0, 0);
  }

  public final synchronized HistoryState redo() {
    if (!canRedo()) {
      return null;
    }
    index++;
    return history.get(index);
  }

  public final synchronized void clear() {
    history.clear();
    index = -1;
    canUndoFirstHistory = true;
  }

  public final void setPausing(boolean pausing) {
    this.pausing = pausing;
  }

  public final void setCanUndoFirstHistory(boolean canUndoFirstHistory) {
    this.canUndoFirstHistory = canUndoFirstHistory;
  }

  public final synchronized JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      JSONArray entries = new JSONArray();
      for (HistoryState state : history) {
        entries.put(new JSONObject().put("text", state.text).put("selection", state.selection).put("scroll_y", state.scrollY));
      }
      json.put("max_size", maxSize).put("index", index).put("can_undo_first_history", canUndoFirstHistory).put("history", entries);
    } catch (JSONException e) {
      // Only non-finite numbers fail here, and there are none.
    }
    return json;
  }
}
