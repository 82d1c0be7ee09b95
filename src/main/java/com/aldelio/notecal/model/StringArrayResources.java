/*
 * Maps each constant to a string key and a string-array resource id, and turns that array into
 * display labels. getValues reads the array from the given context, drops any item that is one
 * bare <xliff:g>…</xliff:g> element, strips every xliff:g tag from the rest, and skips items left
 * empty, keeping resource order.
 */
package com.aldelio.notecal.model;

import android.content.Context;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.List;

public enum StringArrayResources {
  ROUND_BEHAVIOR_ENTRIES("round_behavior_entries", R.array.round_behavior_entries),
  TAX_ROUND_BEHAVIOR_ENTRIES("tax_round_behavior_entries", R.array.tax_round_behavior_entries),
  KEYPAD_SOUND_ENTRIES("keypad_sound_entries", R.array.keypad_sound_entries),
  KEYPAD_INPUT_METHOD_ENTRIES("keypad_input_method_entries", R.array.keypad_input_method_entries),
  BUTTON_FONT_SIZE_ENTRIES("button_font_size_entries", R.array.button_font_size_entries),
  KEYPAD_MENU_SIZE_ENTRIES("keypad_menu_size_entries", R.array.keypad_menu_size_entries),
  ANGLE_MODE_ENTRIES("angle_mode_entries", R.array.angle_mode_entries),
  CALCULATION_MODE_ENTRIES("calculation_mode_entries", R.array.calculation_mode_entries),
  RESULT_ALIGNMENT_ENTRIES("result_alignment_entries", R.array.result_alignment_entries),
  LINE_REFERENCE_SYMBOL_ENTRIES("line_reference_symbol_entries", R.array.line_reference_symbol_entries),
  CARET_ROW_HIGHLIGHTING_ENTRIES("caret_row_highlighting_entries", R.array.caret_row_highlighting_entries),
  SCREEN_ORIENTATION_ENTRIES("screen_orientation_entries", R.array.screen_orientation_entries),
  FLOATING_ACTIVATION_METHOD_ENTRIES("floating_activation_method_entries", R.array.floating_activation_method_entries),
  COMPUTATION_DATE_FORMAT_ENTRIES("computation_date_format_entries", R.array.computation_date_format_entries),
  FILE_SORT_CONDITION_ENTRIES("file_sort_condition_entries", R.array.file_sort_condition_entries),
  DARK_UI_MODE_ENTRIES("dark_ui_mode_entries", R.array.dark_ui_mode_entries),
  SUMMARIZER_TYPE_ENTRIES("summarizer_type_entries", R.array.summarizer_type_entries);

  /**
   * Key returned by getName, separate from the built-in Enum.name(), which gives the upper-case
   * constant name.
   */
  private final String name;
  /**
   * Android resource id passed to getStringArray in getValues.
   */
  private final int id;

  StringArrayResources(String name, int id) {
    this.name = name;
    this.id = id;
  }

  public String getName() {
    return this.name;
  }

  public String[] getValues(Context context) {
    List<String> values = new ArrayList<>();
    // An item that starts with the bare <xliff:g> tag but holds two such tags, like
    // "<xliff:g>a</xliff:g>-<xliff:g>b</xliff:g>", is kept and becomes "a-b".
    for (String s : context.getResources().getStringArray(id)) {
      // Skip entries that consist of a single xliff placeholder only
      if (!(s.startsWith("<xliff:g>") && s.endsWith("</xliff:g>"))
          || (s.indexOf("<xliff:g>") != s.lastIndexOf("<xliff:g>"))) {
        // Removes opening tags with or without attributes, and all closing tags, keeping their
        // inner text: "<xliff:g id="n">5</xliff:g> items" becomes "5 items".
        String str = s
            .replaceAll("<xliff:g[^>]*>", "")
            .replaceAll("</xliff:g>", "");
        // An item made only of tags, such as "<xliff:g id="a"></xliff:g>", is empty after
        // stripping and is left out.
        if (!TextUtils.isEmpty(str)) {
          values.add(str);
        }
      }
    }
    return values.toArray(new String[0]);
  }
}
