/*
 * Serves notes, change history and selected settings read-only to other apps through a content
 * provider, and answers only callers whose signing certificate hash is accepted. The static
 * UriMatcher maps the paths files, config and changelogs to codes 1, 2 and 3, and both getType and
 * query switch on those codes. query first hashes the caller's single signing certificate with
 * HexUtils.sha1Hex, then either runs a raw SQLite query or calls buildPreferencesCursor. insert,
 * update and delete change nothing. A failure during the package lookup or the query is recorded
 * as non-fatal; a failed query returns a null cursor.
 */
package com.aldelio.notecal.cp.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.CompatUtils;
import unnamed.NoteDatabaseHelper;
import androidx.preference.PreferenceManager;
import unnamed.HexUtils;

public class CalcNoteProvider extends ContentProvider {

  /**
   * Shared by getType and query. A URI with another authority or path matches NO_MATCH, which
   * falls to their default branches and gives null.
   */
  public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    CalcNoteApplication application = CalcNoteApplication.instance;
    uriMatcher.addURI("com.aldelio.notecal.data.provider", "files", 1);
    uriMatcher.addURI("com.aldelio.notecal.data.provider", "config", 2);
    uriMatcher.addURI("com.aldelio.notecal.data.provider", "changelogs", 3);
  }

  /**
   * Maps a calling package name to the hex certificate hash it must present, filled in the static
   * block below. A package that is not in the map gets null from get, which cannot equal a
   * non-null hash.
   */
  public static final HashMap<String, String> signatureHashes = new HashMap<String, String>();

  /**
   * Resource ids of the preference keys that buildPreferencesCursor exports, in the order its rows
   * appear. A preference not listed here is never returned, so a new setting must be added here
   * before the config path can expose it.
   */
  public static final int[] preferenceKeys = new int[] {
      R.string.preference_key_grammar_definition,
      R.string.preference_key_vibrate_on_touch,
      R.string.preference_key_keypad_sound,
      R.string.preference_key_no_screen_timeout,
      R.string.preference_key_show_action_bar,
      R.string.preference_key_ellipt_filename,

      R.string.preference_key_editor_show_line_no,
      R.string.preference_key_keyboard_input_method,
      R.string.preference_key_keyboard_height_auto,
      R.string.preference_key_keyboard_height_manual,
      R.string.preference_key_use_popup_keypad,
      R.string.preference_key_screen_orientation,
      R.string.preference_key_auto_rotate_screen_enabled,
      R.string.preference_key_is_wrote_review,

      // Appearance
      R.string.preference_key_editor_background_color,
      R.string.preference_key_editor_text_color,
      R.string.preference_key_editor_negative_text_color,
      R.string.preference_key_editor_text_size,
      R.string.preference_key_editor_font_type,
      R.string.preference_key_editor_caret_row_highlighting,
      R.string.preference_key_editor_caret_row_highlighting_color,
      R.string.preference_key_editor_auto_format,
      R.string.preference_key_editor_syntax_color_function,
      R.string.preference_key_editor_syntax_color_operator,
      R.string.preference_key_editor_syntax_color_variable,
      R.string.preference_key_editor_syntax_color_comment,
      R.string.preference_key_editor_syntax_color_letter,
      R.string.preference_key_background_alpha_channel,
      R.string.preference_key_line_no_background_color,
      R.string.preference_key_line_no_text_color,
      R.string.preference_key_actionbar_background_color,
      R.string.preference_key_actionbar_text_color,
      R.string.preference_key_side_menu_background_color,
      R.string.preference_key_side_menu_text_color,
      R.string.preference_key_side_menu_header_background_color,
      R.string.preference_key_side_menu_header_text_color,
      R.string.preference_key_side_menu_definitions,
      R.string.preference_key_file_sort_condition,
      R.string.preference_key_button_text_color,
      R.string.preference_key_button_font_size,
      R.string.preference_key_primary_button_background_color,
      R.string.preference_key_operator_button_background_color,
      R.string.preference_key_button_border_color,
      R.string.preference_key_swipe_effect_color,
      R.string.preference_key_frame_background_color,
      R.string.preference_key_keyboard_menu_color,
      R.string.preference_key_keyboard_menu_size,
      R.string.preference_key_editor_show_ruled_line,
      R.string.preference_key_editor_ruled_line_color,

      // Computation
      R.string.preference_key_computation_format,
      R.string.preference_key_computation_accuracy,
      R.string.preference_key_computation_accuracy_big_decimal,
      R.string.preference_key_computation_round_behavior,
      R.string.preference_key_computation_angle_mode,
      R.string.preference_key_computation_zero_padding,
      R.string.preference_key_computation_result_alignment,
      R.string.preference_key_computation_calculation_mode,
      R.string.preference_key_computation_line_reference_symbol,
      R.string.preference_key_computation_subtotal_keyword,
      R.string.preference_key_computation_summarizer,
      R.string.preference_key_computation_date_format,
      R.string.preference_key_computation_date_format_custom,

      R.string.preference_key_use_currency_exchange,
      R.string.preference_key_tax_rate,
      R.string.preference_key_tax_round_behavior,
      R.string.preference_key_tax_accuracy,

      // Customization
      R.string.preference_key_keypad_definitions,
      R.string.preference_key_keypad_currencies,
      R.string.preference_key_user_defined_constants,
      R.string.preference_key_user_defined_functions,
      R.string.preference_key_user_defined_actions,
      R.string.preference_key_user_defined_templates,

      R.string.preference_key_results_dialog_definitions,
      R.string.preference_key_language,
      R.string.preference_key_use_floating_widget,
      R.string.preference_key_floating_widget_alpha_channel,
      R.string.preference_key_floating_activation_method,

      R.string.preference_key_use_js_lib_moment,
      R.string.preference_key_use_js_lib_underscore,

      // Print Options
      R.string.preference_key_print_option_font_size,
      R.string.preference_key_print_option_is_formatting,
      R.string.preference_key_print_option_is_output_total,
      R.string.preference_key_print_option_is_output_ruled_line,
      R.string.preference_key_print_option_is_output_line_no,
      R.string.preference_key_print_option_editor_area_width,

      // Share Options
      R.string.preference_key_share_option_output_format,
      R.string.preference_key_share_option_is_formatting,
      R.string.preference_key_share_option_is_output_answer,
      R.string.preference_key_share_option_is_output_total
  };

  static {
    // CalcNotePro
    signatureHashes.put("com.aldelio.notecal.pro", "0eb4b1bdb22b08f1279c0ef9d042c8937e33ddf4");
    // Tools
    signatureHashes.put("com.aldelio.notecal.tools.recover", "dde026fc683030810257d1d8c2dbcb8cbb563570");
  }

  /**
   * Writes are not supported: delete reports zero rows affected for any URI.
   */
  @Override
  public final int delete(Uri uri, String where, String[] whereArgs) {
    return 0;
  }

  /**
   * Returns a directory MIME type for each matched code; for example, a files URI gives
   * vnd.android.cursor.dir/vnd.com.aldelio.notecal.data.provider.file. An unmatched URI gives
   * null.
   */
  @Override
  public final String getType(Uri uri) {
    CalcNoteApplication application = CalcNoteApplication.instance;

    switch (uriMatcher.match(uri)) {
      case 1: {
        return "vnd.android.cursor.dir/" + "vnd." + "com.aldelio.notecal.data.provider" + '.' + "file";
      }
      case 2: {
        return "vnd.android.cursor.dir/" + "vnd." + "com.aldelio.notecal.data.provider" + '.' + "config";
      }
      case 3: {
        return "vnd.android.cursor.dir/" + "vnd." + "com.aldelio.notecal.data.provider" + '.' + "changelog";
      }
      default: {
        return null;
      }
    }
  }

  /**
   * Inserts nothing and returns null for any URI.
   */
  @Override
  public final Uri insert(Uri uri, ContentValues contentvalues) {
    return null;
  }

  /**
   * Nothing is prepared here, because query gets the database helper and the preferences on each
   * call.
   */
  @Override
  public final boolean onCreate() {
    return true;
  }

  /**
   * Checks the caller, then serves the data. Null comes back for an unverified caller, an
   * unmatched URI or any exception, so callers must handle a null cursor in all three cases.
   */
  @Override
  public final Cursor query(Uri uri, String[] columnNames, String selection, String[] selectionArgs, String sortOrder) {
    Context context = getContext();
    // When no calling package is known this is null, the hash stays null, and access is denied.
    String callingPackageName = getCallingPackage();
    String callingPackageHash = null;

    if(callingPackageName != null) {
      try {
        Signature[] signatures = context.getPackageManager().getPackageInfo(callingPackageName, PackageManager.GET_SIGNATURES).signatures;
        // Only a package with exactly one signature is hashed. With zero signatures or several,
        // the hash stays null and the caller is rejected.
        if(signatures.length == 1) {
          callingPackageHash = HexUtils.sha1Hex(signatures[0].toByteArray());
        }
      } catch (Exception e) {
        // A failed lookup, such as NameNotFoundException for an unknown package, is only recorded
        // here; the null hash then fails the check below.
        CompatUtils.recordNonFatal(e);
      }
    }

    // An unknown signature hash must never match a missing map entry
    boolean isValidSignature = callingPackageHash != null && (TextUtils.equals("dde026fc683030810257d1d8c2dbcb8cbb563570", callingPackageHash) | TextUtils.equals(signatureHashes.get(callingPackageName), callingPackageHash));

    // The caller is accepted when its hash equals the fixed literal, whatever its package name, or
    // equals the map entry for its own package name. The non-short-circuit | evaluates both
    // comparisons, and neither one has side effects.
    if(isValidSignature) {
      try {
        SQLiteDatabase sqLiteDatabase;
        // Codes come from the static matcher: 1 is files, 2 is config and 3 is changelogs.
        int match = uriMatcher.match(uri);
        switch (match) {
          case 1:
            sqLiteDatabase = NoteDatabaseHelper.getInstance(getContext()).getReadableDatabase();
            // Returns every note row. The projection, selection, selection arguments and sort
            // order passed to query are not used.
            return sqLiteDatabase.rawQuery("SELECT _id, type, title, category, formulas, external_id, cursor_position, backedup, creation_time, modification_time FROM calculation_note", null);
          case 2:
            return buildPreferencesCursor();
          case 3: {
            sqLiteDatabase = NoteDatabaseHelper.getInstance(getContext()).getReadableDatabase();
            // Rows are ordered by external_id and then revision, so all revisions of one note
            // arrive together with the lowest revision number first.
            return sqLiteDatabase.rawQuery("SELECT external_id, revision, type, title, category, deleted, compressed_diff, creation_time FROM changelog ORDER BY external_id, revision", null);
          }
          default:
            return null;
        }
      } catch (Exception e) {
        // The error is recorded and not rethrown, so the caller sees null instead of an exception.
        CompatUtils.recordNonFatal(e);
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Updates nothing and returns zero rows for any URI.
   */
  @Override
  public final int update(Uri uri, ContentValues contentvalues, String whereClause, String[] whereArgs) {
    return 0;
  }

  /**
   * Builds a two-column key/value cursor from the default SharedPreferences, with one row for each
   * key in preferenceKeys that currently has a value. A missing key produces no row, so an empty
   * preferences file gives an empty cursor.
   */
  public final MatrixCursor buildPreferencesCursor() {
    MatrixCursor matrixCursor = new MatrixCursor(new String[]{"key", "value"});
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Read once before the loop; each listed key is then looked up in this map.
    Map<String, ?> preferences = prefs.getAll();
    for(int i = 0; i < preferenceKeys.length; i++) {
      int keyId = preferenceKeys[i];
      // Resolves the resource id to the key string under which SharedPreferences stores the value.
      String key = getContext().getResources().getString(keyId);

      Object value = preferences.get(key);

      if(value != null) {
        if(value.getClass() == String.class) {
          matrixCursor.addRow(new Object[]{key, value});
        } else if(value.getClass() == Boolean.class) {
          // A boolean is exported as the integer 1 or 0; for example, a stored true becomes the
          // row (key, 1).
          int boolValue = value == Boolean.TRUE ? 1 : 0;
          matrixCursor.addRow(new Object[]{key, boolValue});
        } else if(value.getClass() == Integer.class) {
          matrixCursor.addRow(new Object[]{key, value});
        } else if(value.getClass() == Long.class) {
          matrixCursor.addRow(new Object[]{key, value});
        } else {
          // Any other type, such as Float or a string set, is added as it is.
          matrixCursor.addRow(new Object[]{key, value});
        }
      }
    }
    return matrixCursor;
  }
}
