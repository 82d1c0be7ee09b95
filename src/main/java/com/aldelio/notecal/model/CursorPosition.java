package com.aldelio.notecal.model;

import java.io.Serializable;

/**
 * Where the caret and the scroll of a note were, stored in calculation_note.cursor_position as
 * "selection:scrollY" ("0:0" by default).
 */
public class CursorPosition implements Serializable
{
  public static final CursorPosition DEFAULT = new CursorPosition(0, 0);

  private final int selection;
  private final int scrollY;

  public CursorPosition(int selection, int scrollY)
  {
    this.selection = selection;
    this.scrollY = scrollY;
  }

  public static CursorPosition fromString(String text)
  {
    String[] parts = text.split(":");
    return new CursorPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
  }

  public int getSelection()
  {
    return selection;
  }

  public int getScrollY()
  {
    return scrollY;
  }

  @Override
  public String toString()
  {
    return selection + ":" + scrollY;
  }
}
