/*
 * Builds a fixed snapshot of the app's appearance colors, background image path and background
 * opacity from PreferenceStore, and carries that snapshot between Android components as a
 * Parcelable. getInstance first reads the dark-mode keys and may seed them from the light-mode
 * keys, writing the result back through SharedPreferences. It then passes either the dark values
 * or freshly read light values through the nested Builder's static with-methods, and the private
 * constructor copies the builder into final fields. MODE_SPECIFIC_PREFERENCE_KEYS pairs each light
 * key with its dark key, so the two copy methods can move a whole mode in one pass. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.aldelio.notecal.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AdFeature;
import unnamed.KeyManagerBase;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class AppearanceSettings implements Parcelable {
  /**
   * Each row pairs a light-mode key in column 0 with its dark-mode key in column 1, and
   * copyModeSpecificSettings picks a column by index. A new mode-specific setting therefore needs
   * a row here, in that column order, or it will not be copied. The table has 29 rows: theme,
   * background image, background alpha, and the 26 colors that also exist as int fields below.
   */
  private static final PreferenceKey[][] MODE_SPECIFIC_PREFERENCE_KEYS = {
      {PreferenceKey.CURRENT_THEME, PreferenceKey.DARK_CURRENT_THEME},
      {PreferenceKey.BACKGROUND_IMAGE, PreferenceKey.DARK_BACKGROUND_IMAGE},
      {PreferenceKey.BACKGROUND_ALPHA_CHANNEL, PreferenceKey.DARK_BACKGROUND_ALPHA_CHANNEL},
      {PreferenceKey.ACTIONBAR_TEXT_COLOR, PreferenceKey.DARK_ACTIONBAR_TEXT_COLOR},
      {PreferenceKey.ACTIONBAR_BACKGROUND_COLOR, PreferenceKey.DARK_ACTIONBAR_BACKGROUND_COLOR},
      {PreferenceKey.SIDE_MENU_TEXT_COLOR, PreferenceKey.DARK_SIDE_MENU_TEXT_COLOR},
      {PreferenceKey.SIDE_MENU_BACKGROUND_COLOR, PreferenceKey.DARK_SIDE_MENU_BACKGROUND_COLOR},
      {PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR, PreferenceKey.DARK_SIDE_MENU_HEADER_TEXT_COLOR},
      {PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, PreferenceKey.DARK_SIDE_MENU_HEADER_BACKGROUND_COLOR},
      {PreferenceKey.KEYBOARD_MENU_COLOR, PreferenceKey.DARK_KEYBOARD_MENU_COLOR},
      {PreferenceKey.FRAME_BACKGROUND_COLOR, PreferenceKey.DARK_FRAME_BACKGROUND_COLOR},
      {PreferenceKey.EDITOR_TEXT_COLOR, PreferenceKey.DARK_EDITOR_TEXT_COLOR},
      {PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR, PreferenceKey.DARK_EDITOR_NEGATIVE_TEXT_COLOR},
      {PreferenceKey.EDITOR_BACKGROUND_COLOR, PreferenceKey.DARK_EDITOR_BACKGROUND_COLOR},
      {PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR, PreferenceKey.DARK_EDITOR_CARET_ROW_HIGHLIGHTING_COLOR},
      {PreferenceKey.EDITOR_RULED_LINE_COLOR, PreferenceKey.DARK_EDITOR_RULED_LINE_COLOR},
      {PreferenceKey.LINE_NO_TEXT_COLOR, PreferenceKey.DARK_LINE_NO_TEXT_COLOR},
      {PreferenceKey.LINE_NO_BACKGROUND_COLOR, PreferenceKey.DARK_LINE_NO_BACKGROUND_COLOR},
      {PreferenceKey.EDITOR_SYNTAX_COLOR_FUNCTION, PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_FUNCTION},
      {PreferenceKey.EDITOR_SYNTAX_COLOR_VARIABLE, PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_VARIABLE},
      {PreferenceKey.EDITOR_SYNTAX_COLOR_OPERATOR, PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_OPERATOR},
      {PreferenceKey.EDITOR_SYNTAX_COLOR_COMMENT, PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_COMMENT},
      {PreferenceKey.EDITOR_SYNTAX_COLOR_LETTER, PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_LETTER},
      {PreferenceKey.EDITOR_SYNTAX_COLOR_SUBTOTAL, PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_SUBTOTAL},
      {PreferenceKey.BUTTON_TEXT_COLOR, PreferenceKey.DARK_BUTTON_TEXT_COLOR},
      {PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR, PreferenceKey.DARK_PRIMARY_BUTTON_BACKGROUND_COLOR},
      {PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR, PreferenceKey.DARK_SECONDARY_BUTTON_BACKGROUND_COLOR},
      {PreferenceKey.BUTTON_BORDER_COLOR, PreferenceKey.DARK_BUTTON_BORDER_COLOR},
      {PreferenceKey.SWIPE_EFFECT_COLOR, PreferenceKey.DARK_SWIPE_EFFECT_COLOR},
  };

  /**
   * Colors are plain ints exactly as PreferenceStore.getInt returned them. The fields are final,
   * so a snapshot never changes once built, and a later preference edit is only seen through a new
   * getInstance call.
   */
  public final int actionbarTextColor;
  public final int actionbarBackgroundColor;

  public final int sideMenuTextColor;
  public final int sideMenuBackgroundColor;
  public final int sideMenuHeaderTextColor;
  public final int sideMenuHeaderBackgroundColor;

  public final int keyboardMenuColor;
  public final int frameBackgroundColor;

  public final int editorTextColor;
  public final int editorNegativeTextColor;
  public final int editorBackgroundColor;
  public final int editorCaretRowHighlightingColor;
  public final int editorRuledLineColor;

  public final int lineNoTextColor;
  public final int lineNoBackgroundColor;

  public final int editorSyntaxColorFunction;
  public final int editorSyntaxColorVariable;
  public final int editorSyntaxColorOperator;
  public final int editorSyntaxColorComment;
  public final int editorSyntaxColorLetter;
  public final int editorSyntaxColorSubtotal;

  public final int buttonTextColor;
  public final int primaryButtonBackgroundColor;
  public final int secondaryButtonBackgroundColor;
  public final int buttonBorderColor;
  public final int swipeEffectColor;

  /**
   * The only non-int field. It is read with getString, so it holds whatever that returns,
   * including a possible null. It travels through the parcel with writeString and readString.
   */
  public final String backgroundImagePath;
  /**
   * Read from the BACKGROUND_ALPHA_CHANNEL keys rather than from any color key, and written to the
   * parcel after the image path.
   */
  public final int backgroundOpacity;

  /**
   * Overwrites every dark-mode key in the table with the current light-mode value. This covers
   * theme, background image and alpha as well as the 26 colors.
   */
  public static void copyLightModeSettingsToDarkMode() {
    copyModeSpecificSettings(false);
  }

  /**
   * Mirror of copyLightModeSettingsToDarkMode: every light-mode key in the table receives the
   * current dark-mode value.
   */
  public static void copyDarkModeSettingsToLightMode() {
    copyModeSpecificSettings(true);
  }

  /**
   * Values move as Object through getValue and put, so one loop serves the int colors, the image
   * string and whatever type the theme key stores, with no per-key type handling.
   */
  private static void copyModeSpecificSettings(boolean copyFromDarkMode) {
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
    // Worked case: with copyFromDarkMode true, the source index is 1 and the destination index is
    // 0, so row 0 copies DARK_CURRENT_THEME into CURRENT_THEME. With false the indices swap and
    // the same row copies CURRENT_THEME into DARK_CURRENT_THEME.
    int sourceKeyArgIndex = copyFromDarkMode ? 1 : 0;
    int destinationKeyArgIndex = copyFromDarkMode ? 0 : 1;
    // One slot per table row, indexed the same way, so sourceValues[i] always belongs to row i
    // when the second loop writes it.
    Object[] sourceValues = new Object[MODE_SPECIFIC_PREFERENCE_KEYS.length];

    // Get values from source preferences first
    for (int i = 0; i < MODE_SPECIFIC_PREFERENCE_KEYS.length; i++) {
      // Every source value is read before the first put. The destination therefore receives a
      // single snapshot of the source mode, unaffected by any write the second loop makes.
      sourceValues[i] = preferenceStore.getValue(MODE_SPECIFIC_PREFERENCE_KEYS[i][sourceKeyArgIndex]);
    }

    // Put into destination preferences
    for (int i = 0; i < MODE_SPECIFIC_PREFERENCE_KEYS.length; i++) {
      // Writes follow table order. Whether each put persists at once depends on PreferenceStore,
      // which this class does not control.
      preferenceStore.put(MODE_SPECIFIC_PREFERENCE_KEYS[i][destinationKeyArgIndex], sourceValues[i]);
    }
  }

  /**
   * Returns a new snapshot on each call. It runs on the caller's thread, and in the seeding branch
   * below it also writes preferences synchronously before returning.
   */
  public static AppearanceSettings getInstance() {
    AppearanceSettings.Builder builder = new Builder();
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;

    // The locals are declared unassigned so the array initializer below can both assign and
    // capture them in one pass. Each one later keeps its dark value, is replaced by the light
    // value, or is ignored when the light branch builds the result.
    int actionbarTextColor;
    int actionbarBackgroundColor;
    int sideMenuTextColor;
    int sideMenuBackgroundColor;
    int sideMenuHeaderTextColor;
    int sideMenuHeaderBackgroundColor;
    int keyboardMenuColor;
    int frameBackgroundColor;
    int editorTextColor;
    int editorNegativeTextColor;
    int editorBackgroundColor;
    int editorCaretRowHighlightingColor;
    int editorRuledLineColor;
    int lineNoTextColor;
    int lineNoBackgroundColor;
    int editorSyntaxColorFunction;
    int editorSyntaxColorVariable;
    int editorSyntaxColorOperator;
    int editorSyntaxColorComment;
    int editorSyntaxColorLetter;
    int editorSyntaxColorSubtotal;
    int buttonTextColor;
    int primaryButtonBackgroundColor;
    int secondaryButtonBackgroundColor;
    int buttonBorderColor;
    int swipeEffectColor;
    String backgroundImagePath;
    int backgroundOpacity;

    // Each element assigns a local and also stores the same value in settingsGroup, so isAllZero
    // can test all 26 dark colors at once. The dark image path and dark opacity are read
    // separately below and take no part in that test.
    int[] settingsGroup = new int[] {
        actionbarTextColor = preferenceStore.getInt(PreferenceKey.DARK_ACTIONBAR_TEXT_COLOR),
        actionbarBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_ACTIONBAR_BACKGROUND_COLOR),
        sideMenuTextColor = preferenceStore.getInt(PreferenceKey.DARK_SIDE_MENU_TEXT_COLOR),
        sideMenuBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_SIDE_MENU_BACKGROUND_COLOR),
        sideMenuHeaderTextColor = preferenceStore.getInt(PreferenceKey.DARK_SIDE_MENU_HEADER_TEXT_COLOR),
        sideMenuHeaderBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_SIDE_MENU_HEADER_BACKGROUND_COLOR),
        keyboardMenuColor = preferenceStore.getInt(PreferenceKey.DARK_KEYBOARD_MENU_COLOR),
        frameBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_FRAME_BACKGROUND_COLOR),
        editorTextColor = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_TEXT_COLOR),
        editorNegativeTextColor = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_NEGATIVE_TEXT_COLOR),
        editorBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_BACKGROUND_COLOR),
        editorCaretRowHighlightingColor = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_CARET_ROW_HIGHLIGHTING_COLOR),
        editorRuledLineColor = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_RULED_LINE_COLOR),
        lineNoTextColor = preferenceStore.getInt(PreferenceKey.DARK_LINE_NO_TEXT_COLOR),
        lineNoBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_LINE_NO_BACKGROUND_COLOR),
        editorSyntaxColorFunction = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_FUNCTION),
        editorSyntaxColorVariable = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_VARIABLE),
        editorSyntaxColorOperator = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_OPERATOR),
        editorSyntaxColorComment = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_COMMENT),
        editorSyntaxColorLetter = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_LETTER),
        editorSyntaxColorSubtotal = preferenceStore.getInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_SUBTOTAL),
        buttonTextColor = preferenceStore.getInt(PreferenceKey.DARK_BUTTON_TEXT_COLOR),
        primaryButtonBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_PRIMARY_BUTTON_BACKGROUND_COLOR),
        secondaryButtonBackgroundColor = preferenceStore.getInt(PreferenceKey.DARK_SECONDARY_BUTTON_BACKGROUND_COLOR),
        buttonBorderColor = preferenceStore.getInt(PreferenceKey.DARK_BUTTON_BORDER_COLOR),
        swipeEffectColor = preferenceStore.getInt(PreferenceKey.DARK_SWIPE_EFFECT_COLOR),
    };
    // Kept even when the seeding branch runs, because that branch copies no image key. The dark
    // image path is therefore what the dark branch uses.
    backgroundImagePath = preferenceStore.getString(PreferenceKey.DARK_BACKGROUND_IMAGE);
    backgroundOpacity = preferenceStore.getInt(PreferenceKey.DARK_BACKGROUND_ALPHA_CHANNEL);

    // Light values are copied into the dark locals in two cases: when AdFeature is enabled and
    // every dark color reads 0, or whenever isDebug() is true. Example: if the 26 dark color keys
    // all return 0, settingsGroup holds 26 zeros, isAllZero returns true, and with isEnabled()
    // true this branch runs. If any one dark color is nonzero, the branch is skipped unless
    // isDebug() is true.
    if ((AdFeature.INSTANCE.isEnabled() && isAllZero(settingsGroup)) || AdFeature.INSTANCE.isDebug()) {
      actionbarTextColor = preferenceStore.getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);
      actionbarBackgroundColor = preferenceStore.getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR);
      sideMenuTextColor = preferenceStore.getInt(PreferenceKey.SIDE_MENU_TEXT_COLOR);
      sideMenuBackgroundColor = preferenceStore.getInt(PreferenceKey.SIDE_MENU_BACKGROUND_COLOR);
      sideMenuHeaderTextColor = preferenceStore.getInt(PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR);
      sideMenuHeaderBackgroundColor = preferenceStore.getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR);
      keyboardMenuColor = preferenceStore.getInt(PreferenceKey.KEYBOARD_MENU_COLOR);
      frameBackgroundColor = preferenceStore.getInt(PreferenceKey.FRAME_BACKGROUND_COLOR);
      editorTextColor = preferenceStore.getInt(PreferenceKey.EDITOR_TEXT_COLOR);
      editorNegativeTextColor = preferenceStore.getInt(PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR);
      editorBackgroundColor = preferenceStore.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR);
      editorCaretRowHighlightingColor = preferenceStore.getInt(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR);
      editorRuledLineColor = preferenceStore.getInt(PreferenceKey.EDITOR_RULED_LINE_COLOR);
      lineNoTextColor = preferenceStore.getInt(PreferenceKey.LINE_NO_TEXT_COLOR);
      lineNoBackgroundColor = preferenceStore.getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR);
      editorSyntaxColorFunction = preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_FUNCTION);
      editorSyntaxColorVariable = preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_VARIABLE);
      editorSyntaxColorOperator = preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_OPERATOR);
      editorSyntaxColorComment = preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_COMMENT);
      editorSyntaxColorLetter = preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_LETTER);
      editorSyntaxColorSubtotal = preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_SUBTOTAL);
      buttonTextColor = preferenceStore.getInt(PreferenceKey.BUTTON_TEXT_COLOR);
      primaryButtonBackgroundColor = preferenceStore.getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
      secondaryButtonBackgroundColor = preferenceStore.getInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR);
      buttonBorderColor = preferenceStore.getInt(PreferenceKey.BUTTON_BORDER_COLOR);
      swipeEffectColor = preferenceStore.getInt(PreferenceKey.SWIPE_EFFECT_COLOR);

      // Opacity is also replaced by its light value. backgroundImagePath keeps the dark value read
      // above.
      backgroundOpacity = preferenceStore.getInt(PreferenceKey.BACKGROUND_ALPHA_CHANNEL);

      // Writes go straight through SharedPreferences using the key strings from getKey(), not
      // through PreferenceStore.put. After this, the dark color keys hold the light values, so a
      // later call no longer finds them all zero and skips seeding unless isDebug() is true.
      SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
      editor.putInt(PreferenceKey.DARK_ACTIONBAR_TEXT_COLOR.getKey(), actionbarTextColor);
      editor.putInt(PreferenceKey.DARK_ACTIONBAR_BACKGROUND_COLOR.getKey(), actionbarBackgroundColor);
      editor.putInt(PreferenceKey.DARK_SIDE_MENU_TEXT_COLOR.getKey(), sideMenuTextColor);
      editor.putInt(PreferenceKey.DARK_SIDE_MENU_BACKGROUND_COLOR.getKey(), sideMenuBackgroundColor);
      editor.putInt(PreferenceKey.DARK_SIDE_MENU_HEADER_TEXT_COLOR.getKey(), sideMenuHeaderTextColor);
      editor.putInt(PreferenceKey.DARK_SIDE_MENU_HEADER_BACKGROUND_COLOR.getKey(), sideMenuHeaderBackgroundColor);
      editor.putInt(PreferenceKey.DARK_KEYBOARD_MENU_COLOR.getKey(), keyboardMenuColor);
      editor.putInt(PreferenceKey.DARK_FRAME_BACKGROUND_COLOR.getKey(), frameBackgroundColor);
      editor.putInt(PreferenceKey.DARK_EDITOR_TEXT_COLOR.getKey(), editorTextColor);
      editor.putInt(PreferenceKey.DARK_EDITOR_NEGATIVE_TEXT_COLOR.getKey(), editorNegativeTextColor);
      editor.putInt(PreferenceKey.DARK_EDITOR_BACKGROUND_COLOR.getKey(), editorBackgroundColor);
      editor.putInt(PreferenceKey.DARK_EDITOR_CARET_ROW_HIGHLIGHTING_COLOR.getKey(), editorCaretRowHighlightingColor);
      editor.putInt(PreferenceKey.DARK_EDITOR_RULED_LINE_COLOR.getKey(), editorRuledLineColor);
      editor.putInt(PreferenceKey.DARK_LINE_NO_TEXT_COLOR.getKey(), lineNoTextColor);
      editor.putInt(PreferenceKey.DARK_LINE_NO_BACKGROUND_COLOR.getKey(), lineNoBackgroundColor);
      editor.putInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_FUNCTION.getKey(), editorSyntaxColorFunction);
      editor.putInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_VARIABLE.getKey(), editorSyntaxColorVariable);
      editor.putInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_OPERATOR.getKey(), editorSyntaxColorOperator);
      editor.putInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_COMMENT.getKey(), editorSyntaxColorComment);
      editor.putInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_LETTER.getKey(), editorSyntaxColorLetter);
      editor.putInt(PreferenceKey.DARK_EDITOR_SYNTAX_COLOR_SUBTOTAL.getKey(), editorSyntaxColorSubtotal);
      editor.putInt(PreferenceKey.DARK_BUTTON_TEXT_COLOR.getKey(), buttonTextColor);
      editor.putInt(PreferenceKey.DARK_PRIMARY_BUTTON_BACKGROUND_COLOR.getKey(), primaryButtonBackgroundColor);
      editor.putInt(PreferenceKey.DARK_SECONDARY_BUTTON_BACKGROUND_COLOR.getKey(), secondaryButtonBackgroundColor);
      editor.putInt(PreferenceKey.DARK_BUTTON_BORDER_COLOR.getKey(), buttonBorderColor);
      editor.putInt(PreferenceKey.DARK_SWIPE_EFFECT_COLOR.getKey(), swipeEffectColor);
      editor.putInt(PreferenceKey.DARK_BACKGROUND_ALPHA_CHANNEL.getKey(), backgroundOpacity);
      // commit() writes synchronously and its boolean result is ignored. The locals already hold
      // the copied values, so this call's return value does not depend on whether the write
      // succeeded.
      editor.commit();
    }

    // The dark locals, possibly just seeded from light values, are used only when AdFeature is
    // enabled and KeyManagerBase.isDarkMode() is true. In every other case each value is read
    // again from the light keys.
    if (AdFeature.INSTANCE.isEnabled() && KeyManagerBase.isDarkMode()) {
      // The innermost call runs first: withActionbar fills the fresh builder and returns it. Each
      // enclosing with-method receives that same builder and adds its group. withBackground
      // returns void, so it has to stay outermost, and the result is reached through the builder
      // variable.
      Builder.withBackground(
          Builder.withButton(
              Builder.withSyntax(
                  Builder.withLineNo(
                      Builder.withEditor(
                          Builder.withKeyboard(
                              Builder.withSideMenu(
                                  Builder.withActionbar(builder, actionbarTextColor, actionbarBackgroundColor),
                                  sideMenuTextColor, sideMenuBackgroundColor, sideMenuHeaderTextColor, sideMenuHeaderBackgroundColor),
                              keyboardMenuColor, frameBackgroundColor),
                          editorTextColor, editorNegativeTextColor, editorBackgroundColor, editorCaretRowHighlightingColor, editorRuledLineColor),
                      lineNoTextColor, lineNoBackgroundColor),
                  editorSyntaxColorFunction, editorSyntaxColorVariable, editorSyntaxColorOperator, editorSyntaxColorComment, editorSyntaxColorLetter, editorSyntaxColorSubtotal),
              buttonTextColor, primaryButtonBackgroundColor, secondaryButtonBackgroundColor, buttonBorderColor, swipeEffectColor),
          backgroundImagePath,
          backgroundOpacity);
    } else {
      // This branch ignores the dark locals entirely. The seeding branch above may still have
      // written the dark keys during this call even though light values are returned.
      Builder.withBackground(
          Builder.withButton(
              Builder.withSyntax(
                  Builder.withLineNo(
                      Builder.withEditor(
                          Builder.withKeyboard(
                              Builder.withSideMenu(
                                  Builder.withActionbar(builder, preferenceStore.getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR)),
                                  preferenceStore.getInt(PreferenceKey.SIDE_MENU_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.SIDE_MENU_BACKGROUND_COLOR),
                                  preferenceStore.getInt(PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR)),
                              preferenceStore.getInt(PreferenceKey.KEYBOARD_MENU_COLOR), preferenceStore.getInt(PreferenceKey.FRAME_BACKGROUND_COLOR)),
                          preferenceStore.getInt(PreferenceKey.EDITOR_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR),
                          preferenceStore.getInt(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR), preferenceStore.getInt(PreferenceKey.EDITOR_RULED_LINE_COLOR)),
                      preferenceStore.getInt(PreferenceKey.LINE_NO_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR)),
                  preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_FUNCTION), preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_VARIABLE), preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_OPERATOR),
                  preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_COMMENT),preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_LETTER), preferenceStore.getInt(PreferenceKey.EDITOR_SYNTAX_COLOR_SUBTOTAL)),
              preferenceStore.getInt(PreferenceKey.BUTTON_TEXT_COLOR), preferenceStore.getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR), preferenceStore.getInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR),
              preferenceStore.getInt(PreferenceKey.BUTTON_BORDER_COLOR), preferenceStore.getInt(PreferenceKey.SWIPE_EFFECT_COLOR)),
          preferenceStore.getString(PreferenceKey.BACKGROUND_IMAGE),
          preferenceStore.getInt(PreferenceKey.BACKGROUND_ALPHA_CHANNEL));
    }

    // Both branches set every builder group, so the constructor copies a fully populated builder
    // whichever path ran.
    return new AppearanceSettings(builder);
  }

  /**
   * Stops at the first nonzero value. It returns true for an empty argument list because the loop
   * never runs.
   */
  private static boolean isAllZero(int... values) {
    for (int value : values) {
      if (value != 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Private, so instances come only from getInstance or from a Parcel. Each builder field is
   * copied one to one, so any group left unset would arrive as 0, or as null for the image path.
   */
  private AppearanceSettings(AppearanceSettings.Builder b) {
    this.actionbarTextColor = b.actionbarTextColor;
    this.actionbarBackgroundColor = b.actionbarBackgroundColor;
    this.sideMenuTextColor = b.sideMenuTextColor;
    this.sideMenuBackgroundColor = b.sideMenuBackgroundColor;
    this.sideMenuHeaderTextColor = b.sideMenuHeaderTextColor;
    this.sideMenuHeaderBackgroundColor = b.sideMenuHeaderBackgroundColor;
    this.keyboardMenuColor = b.keyboardMenuColor;
    this.frameBackgroundColor = b.frameBackgroundColor;
    this.editorTextColor = b.editorTextColor;
    this.editorNegativeTextColor = b.editorNegativeTextColor;
    this.editorBackgroundColor = b.editorBackgroundColor;
    this.editorCaretRowHighlightingColor = b.editorCaretRowHighlightingColor;
    this.editorRuledLineColor = b.editorRuledLineColor;
    this.lineNoTextColor = b.lineNoTextColor;
    this.lineNoBackgroundColor = b.lineNoBackgroundColor;
    this.editorSyntaxColorFunction = b.editorSyntaxColorFunction;
    this.editorSyntaxColorVariable = b.editorSyntaxColorVariable;
    this.editorSyntaxColorOperator = b.editorSyntaxColorOperator;
    this.editorSyntaxColorComment = b.editorSyntaxColorComment;
    this.editorSyntaxColorLetter = b.editorSyntaxColorLetter;
    this.editorSyntaxColorSubtotal = b.editorSyntaxColorSubtotal;
    this.buttonTextColor = b.buttonTextColor;
    this.primaryButtonBackgroundColor = b.primaryButtonBackgroundColor;
    this.secondaryButtonBackgroundColor = b.secondaryButtonBackgroundColor;
    this.buttonBorderColor = b.buttonBorderColor;
    this.swipeEffectColor = b.swipeEffectColor;
    this.backgroundImagePath = b.backgroundImagePath;
    this.backgroundOpacity = b.backgroundOpacity;
  }

  /**
   * Returns 0 because the parcel holds only ints and a string, with no file descriptors to flag.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the 26 colors in field declaration order, then the image path, then the opacity. The
   * Parcel constructor reads them back by position, so adding or reordering a field needs the same
   * change in both methods. The flags argument is not consulted.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.actionbarTextColor);
    dest.writeInt(this.actionbarBackgroundColor);
    dest.writeInt(this.sideMenuTextColor);
    dest.writeInt(this.sideMenuBackgroundColor);
    dest.writeInt(this.sideMenuHeaderTextColor);
    dest.writeInt(this.sideMenuHeaderBackgroundColor);
    dest.writeInt(this.keyboardMenuColor);
    dest.writeInt(this.frameBackgroundColor);
    dest.writeInt(this.editorTextColor);
    dest.writeInt(this.editorNegativeTextColor);
    dest.writeInt(this.editorBackgroundColor);
    dest.writeInt(this.editorCaretRowHighlightingColor);
    dest.writeInt(this.editorRuledLineColor);
    dest.writeInt(this.lineNoTextColor);
    dest.writeInt(this.lineNoBackgroundColor);
    dest.writeInt(this.editorSyntaxColorFunction);
    dest.writeInt(this.editorSyntaxColorVariable);
    dest.writeInt(this.editorSyntaxColorOperator);
    dest.writeInt(this.editorSyntaxColorComment);
    dest.writeInt(this.editorSyntaxColorLetter);
    dest.writeInt(this.editorSyntaxColorSubtotal);
    dest.writeInt(this.buttonTextColor);
    dest.writeInt(this.primaryButtonBackgroundColor);
    dest.writeInt(this.secondaryButtonBackgroundColor);
    dest.writeInt(this.buttonBorderColor);
    dest.writeInt(this.swipeEffectColor);
    // Parcel.writeString accepts null, so a missing image path comes back as null after the round
    // trip.
    dest.writeString(this.backgroundImagePath);
    dest.writeInt(this.backgroundOpacity);
  }

  /**
   * Android finds this static field by the name CREATOR when it rebuilds instances from a parcel.
   * The field must stay public, static and of this type.
   */
  public static final Parcelable.Creator<AppearanceSettings> CREATOR = new Creator<AppearanceSettings>()
  {
    @Override
    public AppearanceSettings createFromParcel(Parcel source)
    {
      // Delegates to the public Parcel constructor, which reads fields in the order writeToParcel
      // wrote them.
      return new AppearanceSettings(source);
    }

    @Override
    public AppearanceSettings[] newArray(int size)
    {
      // The array has the requested length with every slot null. Android fills the slots when it
      // unparcels typed arrays.
      return new AppearanceSettings[size];
    }
  };

  /**
   * The reads must mirror writeToParcel exactly. A mismatch raises no error here; it shifts every
   * later value into the wrong field, and the string read can consume int data.
   */
  public AppearanceSettings(Parcel in) {
    this.actionbarTextColor = in.readInt();
    this.actionbarBackgroundColor = in.readInt();
    this.sideMenuTextColor = in.readInt();
    this.sideMenuBackgroundColor = in.readInt();
    this.sideMenuHeaderTextColor = in.readInt();
    this.sideMenuHeaderBackgroundColor = in.readInt();
    this.keyboardMenuColor = in.readInt();
    this.frameBackgroundColor = in.readInt();
    this.editorTextColor = in.readInt();
    this.editorNegativeTextColor = in.readInt();
    this.editorBackgroundColor = in.readInt();
    this.editorCaretRowHighlightingColor = in.readInt();
    this.editorRuledLineColor = in.readInt();
    this.lineNoTextColor = in.readInt();
    this.lineNoBackgroundColor = in.readInt();
    this.editorSyntaxColorFunction = in.readInt();
    this.editorSyntaxColorVariable = in.readInt();
    this.editorSyntaxColorOperator = in.readInt();
    this.editorSyntaxColorComment = in.readInt();
    this.editorSyntaxColorLetter = in.readInt();
    this.editorSyntaxColorSubtotal = in.readInt();
    this.buttonTextColor = in.readInt();
    this.primaryButtonBackgroundColor = in.readInt();
    this.secondaryButtonBackgroundColor = in.readInt();
    this.buttonBorderColor = in.readInt();
    this.swipeEffectColor = in.readInt();
    this.backgroundImagePath = in.readString();
    this.backgroundOpacity = in.readInt();
  }

  /**
   * A mutable holder whose fields are package-private and default to 0 or null. Its private
   * constructor means only AppearanceSettings can create one. The setters are static
   * withX(builder, ...) wrappers around private instance methods that return the same builder, so
   * calls nest inside one another rather than chain.
   */
  public static class Builder {
    int actionbarTextColor;
    int actionbarBackgroundColor;

    int sideMenuTextColor;
    int sideMenuBackgroundColor;
    int sideMenuHeaderTextColor;
    int sideMenuHeaderBackgroundColor;

    int keyboardMenuColor;
    int frameBackgroundColor;

    int editorTextColor;
    int editorNegativeTextColor;
    int editorBackgroundColor;
    int editorCaretRowHighlightingColor;
    int editorRuledLineColor;

    int lineNoTextColor;
    int lineNoBackgroundColor;

    int editorSyntaxColorFunction;
    int editorSyntaxColorVariable;
    int editorSyntaxColorOperator;
    int editorSyntaxColorComment;
    int editorSyntaxColorLetter;
    int editorSyntaxColorSubtotal;

    int buttonTextColor;
    int primaryButtonBackgroundColor;
    int secondaryButtonBackgroundColor;
    int buttonBorderColor;
    int swipeEffectColor;

    String backgroundImagePath;
    int backgroundOpacity;

    /**
     * Sets the two action bar colors on b and returns b itself, so the result can be passed
     * straight to the next with-method.
     */
    public static Builder withActionbar(Builder b, int actionbarTextColor, int actionbarBackgroundColor) {
      return b.action(actionbarTextColor, actionbarBackgroundColor);
    }
    private Builder action(int actionbarTextColor, int actionbarBackgroundColor) {
      this.actionbarTextColor = actionbarTextColor;
      this.actionbarBackgroundColor = actionbarBackgroundColor;
      return this;
    }

    /**
     * Argument order is text, background, header text, header background; swapping two ints
     * compiles silently, so callers must match this order.
     */
    public static Builder withSideMenu(Builder b, int sideMenuTextColor, int sideMenuBackgroundColor, int sideMenuHeaderTextColor, int sideMenuHeaderBackgroundColor) {
      return b.sideMenu(sideMenuTextColor, sideMenuBackgroundColor, sideMenuHeaderTextColor, sideMenuHeaderBackgroundColor);
    }
    private Builder sideMenu(int sideMenuTextColor, int sideMenuBackgroundColor, int sideMenuHeaderTextColor, int sideMenuHeaderBackgroundColor) {
      this.sideMenuTextColor = sideMenuTextColor;
      this.sideMenuBackgroundColor = sideMenuBackgroundColor;
      this.sideMenuHeaderTextColor = sideMenuHeaderTextColor;
      this.sideMenuHeaderBackgroundColor = sideMenuHeaderBackgroundColor;
      return this;
    }

    /**
     * Groups the keyboard menu color with the frame background color. Both are set together, so
     * neither can be set alone.
     */
    public static Builder withKeyboard(Builder b, int keyboardMenuColor, int frameBackgroundColor) {
      return b.keyboard(keyboardMenuColor, frameBackgroundColor);
    }
    private Builder keyboard(int keyboardMenuColor, int frameBackgroundColor) {
      this.keyboardMenuColor = keyboardMenuColor;
      this.frameBackgroundColor = frameBackgroundColor;
      return this;
    }

    /**
     * Takes the five editor colors in the same order as the field declarations; getInstance passes
     * them in that order in both branches.
     */
    public static Builder withEditor(Builder b, int editorTextColor, int editorNegativeTextColor, int editorBackgroundColor, int editorCaretRowHighlightingColor, int editorRuledLineColor) {
      return b.editor(editorTextColor, editorNegativeTextColor, editorBackgroundColor, editorCaretRowHighlightingColor, editorRuledLineColor);
    }
    private Builder editor(int editorTextColor, int editorNegativeTextColor, int editorBackgroundColor, int editorCaretRowHighlightingColor, int editorRuledLineColor) {
      this.editorTextColor = editorTextColor;
      this.editorNegativeTextColor = editorNegativeTextColor;
      this.editorBackgroundColor = editorBackgroundColor;
      this.editorCaretRowHighlightingColor = editorCaretRowHighlightingColor;
      this.editorRuledLineColor = editorRuledLineColor;
      return this;
    }

    /**
     * Sets only the line number text and background colors and returns the same builder.
     */
    public static Builder withLineNo(Builder b, int lineNoTextColor, int lineNoBackgroundColor) {
      return b.lineNo(lineNoTextColor, lineNoBackgroundColor);
    }
    private Builder lineNo(int lineNoTextColor, int lineNoBackgroundColor) {
      this.lineNoTextColor = lineNoTextColor;
      this.lineNoBackgroundColor = lineNoBackgroundColor;
      return this;
    }

    /**
     * Six syntax colors in the order function, variable, operator, comment, letter, subtotal. This
     * matches both the fields and the parcel order.
     */
    public static Builder withSyntax(Builder b, int editorSyntaxColorFunction, int editorSyntaxColorVariable, int editorSyntaxColorOperator, int editorSyntaxColorComment, int editorSyntaxColorLetter, int editorSyntaxColorSubtotal) {
      return b.syntax(editorSyntaxColorFunction, editorSyntaxColorVariable, editorSyntaxColorOperator, editorSyntaxColorComment, editorSyntaxColorLetter, editorSyntaxColorSubtotal);
    }
    private Builder syntax(int editorSyntaxColorFunction, int editorSyntaxColorVariable, int editorSyntaxColorOperator, int editorSyntaxColorComment, int editorSyntaxColorLetter, int editorSyntaxColorSubtotal) {
      this.editorSyntaxColorFunction = editorSyntaxColorFunction;
      this.editorSyntaxColorVariable = editorSyntaxColorVariable;
      this.editorSyntaxColorOperator = editorSyntaxColorOperator;
      this.editorSyntaxColorComment = editorSyntaxColorComment;
      this.editorSyntaxColorLetter = editorSyntaxColorLetter;
      this.editorSyntaxColorSubtotal = editorSyntaxColorSubtotal;
      return this;
    }

    /**
     * The swipe effect color is grouped with the button colors, so it is set in the same call.
     */
    public static Builder withButton(Builder b, int buttonTextColor, int primaryButtonBackgroundColor, int secondaryButtonBackgroundColor, int buttonBorderColor, int swipeEffectColor) {
      return b.button(buttonTextColor, primaryButtonBackgroundColor, secondaryButtonBackgroundColor, buttonBorderColor, swipeEffectColor);
    }
    private Builder button(int buttonTextColor, int primaryButtonBackgroundColor, int secondaryButtonBackgroundColor, int buttonBorderColor, int swipeEffectColor) {
      this.buttonTextColor = buttonTextColor;
      this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
      this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
      this.buttonBorderColor = buttonBorderColor;
      this.swipeEffectColor = swipeEffectColor;
      return this;
    }

    /**
     * Unlike the other with-methods this returns void, although background returns the builder. It
     * therefore cannot feed another with-call and must be the last one applied.
     */
    public static void withBackground(Builder b, String backgroundImagePath, int backgroundOpacity) {
      b.background(backgroundImagePath, backgroundOpacity);
    }
    private Builder background(String backgroundImagePath, int backgroundOpacity) {
      this.backgroundImagePath = backgroundImagePath;
      this.backgroundOpacity = backgroundOpacity;
      return this;
    }

    /**
     * Empty and private, so every field starts at 0 or null until the with-methods set it.
     */
    private Builder() {
    }
  }
}
