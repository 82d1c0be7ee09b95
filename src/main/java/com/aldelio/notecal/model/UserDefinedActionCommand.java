/*
 * Lists the editing commands a user-defined action can contain, each bound to a brace-wrapped
 * token, a description string resource and an icon. UserDefinedActionPart.parse finds these tokens
 * in action text through getValue and splits the text into text and command parts, with each
 * constant serving directly as its own part.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public enum UserDefinedActionCommand implements UserDefinedActionPart {

  RETURN("{BR}", R.string.pad_description_return, R.drawable.ic_vector_keyboard_return_daynight_24dp),
  REFERENCE_PREV("{LR}", R.string.pad_description_line_reference, R.drawable.ic_vector_priority_high_daynight_24dp),

  MOVE_PREV("{MP}", R.string.pad_description_move_prev, R.drawable.ic_vector_arrow_left_thick_daynight_24dp),
  MOVE_NEXT("{MN}", R.string.pad_description_move_next, R.drawable.ic_vector_arrow_right_thick_daynight_24dp),
  MOVE_FIRST("{MBL}", R.string.pad_description_move_first, R.drawable.ic_vector_stop_arrow_left_thick_daynight_24dp),
  MOVE_LAST("{MEL}", R.string.pad_description_move_last, R.drawable.ic_vector_stop_arrow_right_thick_daynight_24dp),

  SELECT_FIRST("{SBL}", R.string.pad_description_select_first, R.drawable.ic_vector_selection_arrow_left_thick_daynight_24dp),
  SELECT_LAST("{SEL}", R.string.pad_description_select_last, R.drawable.ic_vector_selection_arrow_right_thick_daynight_24dp),

  MOVE_UP("{MU}", R.string.pad_description_move_up, R.drawable.ic_vector_arrow_up_bold_daynight_24dp),
  MOVE_DOWN("{MD}", R.string.pad_description_move_down, R.drawable.ic_vector_arrow_down_bold_daynight_24dp),
  MOVE_BEGINNING_FILE("{MBF}", R.string.pad_description_move_beginning_file, R.drawable.ic_vector_stop_arrow_up_thick_daynight_24dp),
  MOVE_END_FILE("{MEF}", R.string.pad_description_move_end_file, R.drawable.ic_vector_stop_arrow_down_thick_daynight_24dp),

  COPY("{C}", R.string.pad_description_copy, R.drawable.ic_vector_content_copy_daynight_24dp),
  /**
   * COPY and COPY_RESULT share one icon, so only the description tells them apart.
   */
  COPY_RESULT("{CR}", R.string.pad_description_copy_result, R.drawable.ic_vector_content_copy_daynight_24dp),
  CUT("{X}", R.string.pad_description_cut, R.drawable.ic_vector_content_cut_daynight_24dp),
  PASTE("{P}", R.string.pad_description_paste, R.drawable.ic_vector_content_paste_daynight_24dp),

  INSERT_CURRENT_DATE("{NOW}", R.string.pad_description_insert_now, R.drawable.ic_vector_calendar_clock_daynight_24dp);

  private final String value;
  private final int iconId;
  private final int descriptionResource;

  /**
   * Parameters come as token, description, icon, which differs from the field declaration order;
   * entries above must follow this parameter order.
   */
  UserDefinedActionCommand(String value, int descriptionResource, int iconId) {
    this.value = value;
    this.descriptionResource = descriptionResource;
    this.iconId = iconId;
  }

  public int getIconId() {
    return this.iconId;
  }

  @Override
  public boolean isCommand() {
    return true;
  }

  /**
   * Returns the raw token such as "{BR}"; each token ends with its only closing brace, so no two
   * tokens can match at the same position, which keeps parsing unambiguous.
   */
  @Override
  public String getValue() {
    return value;
  }

  public String getDescription() {
    // Looks up the resource on each call instead of caching the text.
    return ResourceStrings.getString(this.descriptionResource);
  }
}
