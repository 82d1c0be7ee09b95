/*
 * Scrolls the formula editor so the character at the given offset is visible, asking for a
 * one-pixel-wide rectangle over that line with 8 dp of margin above and below.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.Rect;
import android.text.Layout;

import unnamed.DisplayUtils2;

public final class EditorScrollRunnable implements Runnable {
  public final CalcNoteActivity activity;
  public final int offset;

  public EditorScrollRunnable(CalcNoteActivity activity, int offset) {
    this.activity = activity;
    this.offset = offset;
  }

  @Override
  public final void run() {
    final int offset = this.offset;
    final CalcNoteActivity activity = this.activity;
    try {
      final Layout layout = activity.editFormulas.getLayout();
      // Before the editor is laid out there is no Layout and nothing happens; any exception is
      // dropped, so a bad offset fails silently.
      if (layout != null) {
        final int line = layout.getLineForOffset(offset);
        final int x = (int) layout.getPrimaryHorizontal(offset);
        final int top = layout.getLineTop(line);
        final int bottom = layout.getLineBottom(line);
        final int widthAndHeight = DisplayUtils2.dpToPx(activity, 8.0F);
        // The top is clamped at 0 so the rectangle never starts above the text; e.g. a line top of
        // 10 px with a 16 px margin gives 0.
        final int newTop = Math.max(0, top - widthAndHeight);
        final Rect rect = new Rect(
            x,
            newTop,
            x + 1,
            bottom + widthAndHeight);
        activity.editFormulas.requestRectangleOnScreen(rect, true);
      }
    } catch (Exception ignore) {
    }
  }
}
