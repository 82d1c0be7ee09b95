/*
 * Each constant goes through the constructors, which fix its stored name and bind reader, writer
 * and rawWriter to this constant's private read and write methods, so callers handle every key
 * through the same three functions. read looks the name up in the whole stored map and turns
 * stored text back into enum constants. write converts the value by a chosen type, puts it with a
 * fresh editor and applies it. fromKey maps a stored name back to its constant by scanning the
 * constants. Defaults are computed once, when the enum class is initialized.
 */
package unnamed;

import android.content.SharedPreferences;

import com.aldelio.notecal.model.CaretRowHighlighting;
import com.aldelio.notecal.model.CheckboxBehavior;
import com.aldelio.notecal.model.DarkTheme;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.LineNoSeparator;
import com.aldelio.notecal.model.LineReferenceSymbol;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.ScreenOrientation;
import com.aldelio.notecal.model.SharedFileFormat;
import com.aldelio.notecal.model.SupportedLanguage;
import com.aldelio.notecal.model.Theme;

import java.util.Locale;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The keys behind PreferenceStore. Each key carries the type of its value and the value read when
 * nothing is stored. getKey() is the name stored in SharedPreferences, the one the preference
 * screens give it (R.string.preference_key_*): the constant name in lower case, or the name given.
 *
 * <p>Enum values are stored by name. The reader turns a stored name back into the constant and
 * throws IllegalArgumentException for a name no constant has; PreferenceStore.getValue reports
 * that. Light colours default to Theme.DEFAULT's; light syntax colours to Integer.MAX_VALUE ("no
 * color chosen") until PreferenceStore seeds them from the current theme. Dark colours default to
 * 0, which AppearanceSettings reads as a dark palette still to be seeded from the light one.
 *
 * <p>The order is part of the contract: PreferenceAppearanceFragment switches on ordinals (DARK_THEME
 * 12, BACKGROUND_IMAGE 33), and the rest follows the ordinals the first commit's switches used.
 * Add keys at the end.
 */
public enum PreferenceKey {
    LANGUAGE(SupportedLanguage.class, SupportedLanguage.SYSTEM_DEFAULT),
    SCREEN_ORIENTATION(ScreenOrientation.class, ScreenOrientation.PORTRAIT),
    FULL_SCREEN(Boolean.class, false),
    SHOW_ACTION_BAR(Boolean.class, true),
    NO_SCREEN_TIMEOUT(Boolean.class, false),
    /**
     * Stored as editor_show_line_no rather than show_line_no; fromKey finds this constant only
     * under that name.
     */
    SHOW_LINE_NO("editor_show_line_no", Boolean.class, true),
    ELLIPT_FILENAME(Boolean.class, true),
    FILE_SORT_CONDITION(FileSortCondition.class, FileSortCondition.MODIFICATION_TIME_DESC),
    AUTO_ROTATE_SCREEN_ENABLED(Boolean.class, false),
    CHECKBOX_BEHAVIOR(CheckboxBehavior.class, CheckboxBehavior.ALL),
    USE_POPUP_KEYPAD(Boolean.class, true),
    VIBRATE_ON_TOUCH(Boolean.class, false),
    DARK_THEME(DarkTheme.class, DarkTheme.SYSTEM_DEFAULT),
    KEYBOARD_INPUT_METHOD(InputMethod.class, InputMethod.SWIPE),
    KEYBOARD_HEIGHT_AUTO(Boolean.class, true),
    KEYBOARD_HEIGHT_MANUAL(Integer.class, 40),
    KEYBOARD_MENU_SIZE(KeypadMenuSize.class, KeypadMenuSize.MEDIUM),
    KEYPAD_SOUND(KeypadSound.class, KeypadSound.MUTE),
    EDITOR_FONT_TYPE(FontType.class, FontType.DEFAULT),
    /**
     * Sizes, spacing, accuracies and the tax rate are String keys: writer stores any value given
     * through toString, so an Integer 18 becomes "18".
     */
    EDITOR_TEXT_SIZE(String.class, "18"),
    CURRENT_THEME(Theme.class, Theme.DEFAULT),
    EDITOR_LINE_SPACING(String.class, "1.0"),
    EDITOR_SHOW_RULED_LINE(Boolean.class, true),
    /**
     * Evaluated once, at enum initialization, so these defaults keep the colours Theme.DEFAULT
     * returned at that moment.
     */
    ACTIONBAR_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getActionbarBackgroundColor()),
    ACTIONBAR_TEXT_COLOR(Integer.class, Theme.DEFAULT.getActionbarTextColor()),
    SIDE_MENU_HEADER_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getSideMenuHeaderBackgroundColor()),
    SIDE_MENU_HEADER_TEXT_COLOR(Integer.class, Theme.DEFAULT.getSideMenuHeaderTextColor()),
    EDITOR_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getEditorBackgroundColor()),
    EDITOR_TEXT_COLOR(Integer.class, Theme.DEFAULT.getEditorTextColor()),
    EDITOR_NEGATIVE_TEXT_COLOR(Integer.class, Theme.DEFAULT.getEditorNegativeTextColor()),
    EDITOR_RULED_LINE_COLOR(Integer.class, Theme.DEFAULT.getEditorRuledLineColor()),
    LINE_NO_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getLineNoBackgroundColor()),
    LINE_NO_TEXT_COLOR(Integer.class, Theme.DEFAULT.getLineNoTextColor()),
    /**
     * With a null default, read returns null while nothing is stored, and writing null removes the
     * entry, which brings back that null.
     */
    BACKGROUND_IMAGE(String.class, null),
    BACKGROUND_ALPHA_CHANNEL(Integer.class, 255),
    EDITOR_SYNTAX_COLOR_FUNCTION(Integer.class, Integer.MAX_VALUE),
    EDITOR_SYNTAX_COLOR_VARIABLE(Integer.class, Integer.MAX_VALUE),
    EDITOR_SYNTAX_COLOR_OPERATOR(Integer.class, Integer.MAX_VALUE),
    EDITOR_SYNTAX_COLOR_COMMENT(Integer.class, Integer.MAX_VALUE),
    SIDE_MENU_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getSideMenuBackgroundColor()),
    SIDE_MENU_TEXT_COLOR(Integer.class, Theme.DEFAULT.getSideMenuTextColor()),
    FRAME_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getFrameBackgroundColor()),
    KEYBOARD_MENU_COLOR(Integer.class, Theme.DEFAULT.getKeyboardMenuColor()),
    BUTTON_TEXT_COLOR(Integer.class, Theme.DEFAULT.getButtonTextColor()),
    PRIMARY_BUTTON_BACKGROUND_COLOR(Integer.class, Theme.DEFAULT.getPrimaryButtonBackgroundColor()),
    /**
     * Stored as operator_button_background_color, so getKey() differs from the constant name.
     */
    SECONDARY_BUTTON_BACKGROUND_COLOR("operator_button_background_color", Integer.class, Theme.DEFAULT.getSecondaryButtonBackgroundColor()),
    BUTTON_BORDER_COLOR(Integer.class, Theme.DEFAULT.getButtonBorderColor()),
    SWIPE_EFFECT_COLOR(Integer.class, Theme.DEFAULT.getSwipeEffectColor()),
    BUTTON_FONT_TYPE(FontType.class, FontType.DEFAULT),
    BUTTON_FONT_SIZE(KeypadButtonFontSize.class, KeypadButtonFontSize.MEDIUM),
    USE_KEYPAD(Boolean.class, true),
    USE_KEYPAD_LANDSCAPE(Boolean.class, true),
    EDITOR_CARET_ROW_HIGHLIGHTING(CaretRowHighlighting.class, CaretRowHighlighting.BACKGROUND),
    EDITOR_CARET_ROW_HIGHLIGHTING_COLOR(Integer.class, Theme.DEFAULT.getEditorCaretRowHighlightingColor()),
    KEYPAD_HEIGHT(Integer.class, 0),
    KEYPAD_HEIGHT_ANDROID11_HIGHER(Integer.class, 0),
    KEYPAD_HEIGHT_NEED_RECALCULATE(Boolean.class, false),
    KEYPAD_DEFINITIONS(String.class, null),
    KEYPAD_CURRENCIES(String.class, null),
    KEYPAD_UNIT_CATEGORIES(String.class, null),
    /**
     * The one enum key read through ResultFormat.fromString instead of Enum.valueOf; see read.
     */
    COMPUTATION_FORMAT(ResultFormat.class, ResultFormat.COMMA_DOT),
    COMPUTATION_ACCURACY(String.class, "10"),
    COMPUTATION_ACCURACY_BIG_DECIMAL(String.class, "20"),
    COMPUTATION_ROUND_BEHAVIOR(RoundingMode.class, RoundingMode.HALF_UP),
    COMPUTATION_ZERO_PADDING(Boolean.class, false),
    COMPUTATION_LINE_REFERENCE_SYMBOL(LineReferenceSymbol.class, LineReferenceSymbol.DOLLAR),
    COMPUTATION_ANGLE_MODE(TrigonometryMode.class, TrigonometryMode.RADIANS),
    COMPUTATION_SUBTOTAL_KEYWORD(String.class, "subtotal"),
    COMPUTATION_CALCULATION_MODE(CalculationMode.class, CalculationMode.DOUBLE),
    COMPUTATION_SUMMARIZER(SummarizerType.class, SummarizerType.TOTAL),
    COMPUTATION_DATE_FORMAT(DateFormat.class, DateFormat.MEDIUM),
    COMPUTATION_DATE_FORMAT_CUSTOM(String.class, "yyyy/MM/dd"),
    COMPUTATION_RESULT_ALIGNMENT(ResultAlignment.class, ResultAlignment.RIGHT),
    TAX_RATE(String.class, null),
    TAX_ROUND_BEHAVIOR(RoundingMode.class, RoundingMode.HALF_UP),
    TAX_ACCURACY(String.class, "0"),
    USE_CURRENCY_EXCHANGE(Boolean.class, true),
    USE_JS_LIB_MOMENT(Boolean.class, false),
    USE_JS_LIB_UNDERSCORE(Boolean.class, false),
    EDITOR_AUTO_FORMAT(Boolean.class, true),
    GRAMMAR_DEFINITION(String.class, null),
    USER_DEFINED_ACTIONS(String.class, null),
    USER_DEFINED_CONSTANTS(String.class, null),
    USER_DEFINED_FUNCTIONS(String.class, null),
    USER_DEFINED_LIST(String.class, null),
    USER_DEFINED_TEMPLATES(String.class, null),
    RESULTS_DIALOG_DEFINITIONS(String.class, null),
    SIDE_MENU_DEFINITIONS(String.class, null),
    /**
     * The only Set key: read returns the stored string set as it is, and write reaches
     * putStringSet because Set.class matches none of the Boolean, Integer or Long branches.
     */
    SCREEN_TYPES(Set.class, null),
    FLOATING_ACTIVATION_METHOD(FloatingWidgetActivationMethod.class, FloatingWidgetActivationMethod.FLOATING_BUTTON),
    USE_FLOATING_WIDGET(Boolean.class, false),
    FLOATING_WIDGET_LOCATION(String.class, null),
    PASSCODE_LOCK_ENABLED(Boolean.class, false),
    FLOATING_WIDGET_ALPHA_CHANNEL(Integer.class, 100),
    PASSCODE(String.class, null),
    PASSCODE_LOCK_WAIT_PERIOD_SECONDS(String.class, "0"),
    PASSCODE_UNLOCK_FAILED_ATTEMPTS(Integer.class, 0),
    /**
     * writer parses value.toString() for Long keys, so an Integer 5 is stored as 5L, while text
     * that is not a number throws NumberFormatException and nothing is stored.
     */
    PASSCODE_UNLOCK_LOCKED_UNTIL(Long.class, 0L),
    BIOMETRIC_AUTHENTICATION_ENABLED(Boolean.class, false),
    SHARE_OPTION_IS_FORMATTING(Boolean.class, true),
    SHARE_OPTION_IS_OUTPUT_ANSWER(Boolean.class, true),
    SHARE_OPTION_IS_OUTPUT_LINE_NO(Boolean.class, false),
    SHARE_OPTION_IS_OUTPUT_TOTAL(Boolean.class, true),
    SHARE_OPTION_LINE_NO_SEPARATOR(LineNoSeparator.class, LineNoSeparator.COLON),
    SHARE_OPTION_OUTPUT_FORMAT(SharedFileFormat.class, SharedFileFormat.TEXT),
    PRINT_OPTION_FONT_SIZE(String.class, "12"),
    PRINT_OPTION_EDITOR_AREA_WIDTH(Integer.class, 70),
    PRINT_OPTION_PAGE_MARGIN_MM(Integer.class, 10),
    PRINT_OPTION_IS_FORMATTING(Boolean.class, true),
    PRINT_OPTION_IS_OUTPUT_LINE_NO(Boolean.class, true),
    PRINT_OPTION_IS_OUTPUT_RULED_LINE(Boolean.class, true),
    PRINT_OPTION_IS_OUTPUT_TOTAL(Boolean.class, true),
    PRINT_OPTION_IS_REPLACE_LINE_REFERENCE(Boolean.class, false),
    LAUNCHED_COUNT(Integer.class, 0),
    LAST_LAUNCHED_VERSION(Integer.class, 0),
    PREVIOUS_VERSION(Integer.class, 0),
    CURRENT_VERSION(Integer.class, 0),
    LAST_LAUNCHED_DEVICE(String.class, null),
    ENCOURAGE_REVIEW(Boolean.class, true),
    IS_WROTE_REVIEW(Boolean.class, false),
    PLUGIN_MIGRATED(Boolean.class, false),
    LAST_SYNC_TIME(Long.class, 0L),
    EXCHANGE_RATES_UPDATED_TIME(Long.class, 0L),
    EDITOR_LAYOUT_WIDTH(Integer.class, 0),
    EDITOR_LAYOUT_WIDTH_LANDSCAPE(Integer.class, 0),
    DETECT_AD_BLOCKER(Boolean.class, false),
    LAST_INTERSTITIAL_AD_TIME(Long.class, 0L),
    LAST_APP_OPEN_AD_TIME(Long.class, 0L),
    /**
     * Unlike the other Boolean keys its default is null, so read returns null until a value is
     * stored, and callers can tell an unset value from false.
     */
    CONSENT_REQUIRED(Boolean.class, null),
    DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE(String.class, null),
    DEBUG_GDPR_ERR_CONSENT_FORM_DISMISSED(String.class, null),
    AB_TEST_GROUP(String.class, null),
    COUNTRY_CODE_CACHE(String.class, null),
    COUNTRY_CODE_CACHED_TIME(Long.class, 0L),
    COUNTRY_CODE_FAILED_COUNT(Integer.class, 0),
    MESSAGE_DISPLAY_COUNT(Integer.class, 0),
    PAYWALL_CRITERIA(String.class, null),
    INITIALIZED_SYNTAX_COLORS(Boolean.class, false),
    DARK_CURRENT_THEME(Theme.class, Theme.DARK),
    DARK_BACKGROUND_IMAGE(String.class, null),
    DARK_BACKGROUND_ALPHA_CHANNEL(Integer.class, 255),
    DARK_ACTIONBAR_BACKGROUND_COLOR(Integer.class, 0),
    DARK_ACTIONBAR_TEXT_COLOR(Integer.class, 0),
    DARK_SIDE_MENU_HEADER_BACKGROUND_COLOR(Integer.class, 0),
    EDITOR_SYNTAX_COLOR_LETTER(Integer.class, Integer.MAX_VALUE),
    EDITOR_SYNTAX_COLOR_SUBTOTAL(Integer.class, Integer.MAX_VALUE),
    DARK_SIDE_MENU_HEADER_TEXT_COLOR(Integer.class, 0),
    DARK_SIDE_MENU_BACKGROUND_COLOR(Integer.class, 0),
    DARK_SIDE_MENU_TEXT_COLOR(Integer.class, 0),
    DARK_FRAME_BACKGROUND_COLOR(Integer.class, 0),
    DARK_KEYBOARD_MENU_COLOR(Integer.class, 0),
    DARK_BUTTON_TEXT_COLOR(Integer.class, 0),
    DARK_PRIMARY_BUTTON_BACKGROUND_COLOR(Integer.class, 0),
    DARK_EDITOR_CARET_ROW_HIGHLIGHTING_COLOR(Integer.class, 0),
    DARK_EDITOR_BACKGROUND_COLOR(Integer.class, 0),
    DARK_EDITOR_TEXT_COLOR(Integer.class, 0),
    /**
     * Stored as dark_operator_button_background_color, the dark form of
     * SECONDARY_BUTTON_BACKGROUND_COLOR's stored name.
     */
    DARK_SECONDARY_BUTTON_BACKGROUND_COLOR("dark_operator_button_background_color", Integer.class, 0),
    DARK_EDITOR_NEGATIVE_TEXT_COLOR(Integer.class, 0),
    DARK_EDITOR_RULED_LINE_COLOR(Integer.class, 0),
    DARK_BUTTON_BORDER_COLOR(Integer.class, 0),
    DARK_SWIPE_EFFECT_COLOR(Integer.class, 0),
    DARK_LINE_NO_BACKGROUND_COLOR(Integer.class, 0),
    DARK_LINE_NO_TEXT_COLOR(Integer.class, 0),
    DARK_EDITOR_SYNTAX_COLOR_FUNCTION(Integer.class, 0),
    DARK_EDITOR_SYNTAX_COLOR_VARIABLE(Integer.class, 0),
    DARK_EDITOR_SYNTAX_COLOR_OPERATOR(Integer.class, 0),
    DARK_EDITOR_SYNTAX_COLOR_COMMENT(Integer.class, 0),
    DARK_EDITOR_SYNTAX_COLOR_LETTER(Integer.class, 0),
    DARK_EDITOR_SYNTAX_COLOR_SUBTOTAL(Integer.class, 0),
    EXCHANGE_RATE_BASE_URL(String.class, "http://localhost:8089/"),
    /** The main screen's toolbar commands, order and visibility (ToolbarItemStore). */
    TOOLBAR_DEFINITIONS(String.class, null);

    /**
     * The name in SharedPreferences, fixed in the constructor; read, write and fromKey all go
     * through getKey() to reach it.
     */
    private final String key;
    public final Class<?> valueType;
    public final Object defaultValue;
    /**
     * Reads this key's value from the given preferences at call time, falling back to
     * defaultValue.
     */
    public final Function<SharedPreferences, Object> reader;
    /** Stores a value as the key's type: enums by name, numbers and booleans parsed from text. */
    public final BiConsumer<SharedPreferences, Object> writer;
    /** Stores a value as its own runtime type, without conversion to the key's type. */
    public final BiConsumer<SharedPreferences, Object> rawWriter;

    /**
     * Keys whose stored name is their constant name in lower case.
     */
    PreferenceKey(Class<?> valueType, Object defaultValue) {
        this(null, valueType, defaultValue);
    }

    /** A key stored under another name than its constant's, as its preference screen names it. */
    PreferenceKey(String key, Class<?> valueType, Object defaultValue) {
        // Locale.ROOT keeps the result the same on every device locale; under a Turkish locale,
        // for example, "I" would lower to a dotless i. FULL_SCREEN becomes "full_screen".
        this.key = key != null ? key : name().toLowerCase(Locale.ROOT);
        this.valueType = valueType;
        this.defaultValue = defaultValue;
        // Bound to this constant, so reader.apply(prefs) reads this key only.
        this.reader = this::read;
        // Converts by the key's declared type: for KEYBOARD_HEIGHT_MANUAL the text "45" is stored
        // with putInt as 45, and for EDITOR_TEXT_SIZE an Integer 20 is stored with putString as
        // "20".
        this.writer = (prefs, value) -> write(prefs, value, valueType);
        // Uses the value's own class instead: an Integer 20 given for EDITOR_TEXT_SIZE is stored
        // with putInt, and read then returns that Integer, not a String. The null case falls back
        // to valueType, though write removes the entry for null either way.
        this.rawWriter = (prefs, value) -> write(prefs, value, value == null ? valueType : value.getClass());
    }

    public String getKey() {
        return this.key;
    }

    /** The key stored under this name, or null when no key has it. */
    public static PreferenceKey fromKey(String key) {
        // A null name gives null here instead of reaching equals.
        if (key == null) return null;
        // Scans in declaration order and returns the first constant whose stored name equals the
        // argument.
        for (PreferenceKey preferenceKey : values()) {
            if (preferenceKey.getKey().equals(key)) return preferenceKey;
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object read(SharedPreferences prefs) {
        // Reading from getAll() lets one method serve every value type without a typed getter for
        // each.
        Object stored = prefs.getAll().get(getKey());
        // An absent entry yields the default, so removing a key restores its default.
        if (stored == null) return defaultValue;
        // ResultFormat is parsed with fromString; a null result is turned into an
        // IllegalArgumentException, the same exception Enum.valueOf throws for an unknown name, so
        // both fail alike.
        if (valueType == ResultFormat.class) {
            ResultFormat format = ResultFormat.fromString(stored.toString());
            if (format == null) throw new IllegalArgumentException("No ResultFormat " + stored);
            return format;
        }
        // The raw Class cast lets Enum.valueOf take a Class<?>; a stored "PORTRAIT" for
        // SCREEN_ORIENTATION becomes ScreenOrientation.PORTRAIT, and a name no constant has throws
        // IllegalArgumentException.
        if (valueType.isEnum()) return Enum.valueOf((Class) valueType, stored.toString());
        // Other types come back as stored: Boolean, Integer, Long, String or a string set.
        return stored;
    }

    @SuppressWarnings("unchecked")
    private void write(SharedPreferences prefs, Object value, Class<?> type) {
        // Each call opens its own editor and applies it, so several writes are not batched into
        // one.
        SharedPreferences.Editor editor = prefs.edit();
        String key = getKey();
        // Null removes the entry for every key, so the next read returns the default even where
        // that default is not null.
        if (value == null) {
            editor.remove(key);
        } else if (type == Boolean.class) {
            // parseBoolean does not throw: only "true" in any case gives true, so "yes" or "1" are
            // stored as false.
            editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
        } else if (type == Integer.class) {
            // Text that is not an int, or is out of int range, throws NumberFormatException here,
            // before apply, so nothing is stored.
            editor.putInt(key, Integer.parseInt(value.toString()));
        } else if (type == Long.class) {
            editor.putLong(key, Long.parseLong(value.toString()));
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Enum) {
            // Enums are stored by name(), which Enum.valueOf in read turns back into the constant.
            editor.putString(key, ((Enum<?>) value).name());
        } else {
            // Strings and anything else fall through to toString, so a Double 1.5 for
            // EDITOR_LINE_SPACING is stored as "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once, so a read right after sees the new value,
        // and writes to disk in the background.
        editor.apply();
    }
}
