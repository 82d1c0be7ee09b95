/*
 * Stores typed settings in one of two Android SharedPreferences files, chosen per key by
 * membership in excludedKeys, and reads or writes each value through functions carried by the
 * PreferenceKey itself. The typed getters build on getValue and convert or default the raw value,
 * and every writer goes through the same file routing. The single instance fills in tax and syntax
 * color defaults when it is built, then listens to both files, passes each known key and its
 * freshly read value to the listeners, and reloads the button grammar when the grammar definition
 * changes. importSettings applies a JSON export in three stages: it writes the plain values by key
 * type, then merges user-defined constants, actions, functions and lists while recording id
 * remaps, and finally rewrites keypad buttons with those ids before merging the keypads and
 * deriving the keypad-use flags.
 */
package unnamed;

import androidx.preference.PreferenceManager;
import static unnamed.PreferenceKey.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ArgumentSeparatorButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.CaretRowHighlighting;
import com.aldelio.notecal.model.CheckboxBehavior;
import com.aldelio.notecal.model.DarkTheme;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.DecimalPointButtonAction;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.IntermediateExpressionButtonAction;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.KeypadType;
import com.aldelio.notecal.model.LeftCommentButtonAction;
import com.aldelio.notecal.model.LineNoSeparator;
import com.aldelio.notecal.model.LineReferenceButtonAction;
import com.aldelio.notecal.model.LineReferenceSymbol;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RightCommentButtonAction;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.ScreenOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.SharedFileFormat;
import com.aldelio.notecal.model.SupportedLanguage;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.model.ThousandsSeparatorButtonAction;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedExtension;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Typed preference access.
 *
 * <p>Keys listed in {@link #excludedKeys} are stored in the separate
 * "excluded_preferences" file and are skipped when settings are imported;
 * all other keys live in the default preferences.
 *
 * <p>The singleton listens to changes of both files and forwards each
 * change to the registered FlagListeners.
 */
public final class PreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Membership alone decides which file a key is read from and written to. Moving a key in or
     * out of this set leaves any value already stored in the other file unread, because getValue
     * looks in one file only. Keys in this set are also never written by importSettings.
     */
    public static final HashSet<PreferenceKey> excludedKeys = new HashSet<>(Arrays.asList(
        LAUNCHED_COUNT, LAST_LAUNCHED_VERSION, PREVIOUS_VERSION, CURRENT_VERSION,
        FLOATING_WIDGET_LOCATION, PLUGIN_MIGRATED, LAST_SYNC_TIME, KEYPAD_HEIGHT,
        CURRENT_THEME, DARK_CURRENT_THEME, USE_KEYPAD,
        USE_KEYPAD_LANDSCAPE, EXCHANGE_RATES_UPDATED_TIME, DETECT_AD_BLOCKER,
        BACKGROUND_IMAGE, DARK_BACKGROUND_IMAGE, KEYPAD_HEIGHT_ANDROID11_HIGHER,
        EDITOR_LAYOUT_WIDTH, EDITOR_LAYOUT_WIDTH_LANDSCAPE,
        DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE, DEBUG_GDPR_ERR_CONSENT_FORM_DISMISSED,
        LAST_INTERSTITIAL_AD_TIME, LAST_APP_OPEN_AD_TIME, INITIALIZED_SYNTAX_COLORS,
        CONSENT_REQUIRED,
        AB_TEST_GROUP, COUNTRY_CODE_CACHE, COUNTRY_CODE_CACHED_TIME,
        COUNTRY_CODE_FAILED_COUNT, MESSAGE_DISPLAY_COUNT,
        PASSCODE_UNLOCK_FAILED_ATTEMPTS, PASSCODE_UNLOCK_LOCKED_UNTIL
    ));

    /**
     * Created eagerly when the class initializes, so the constructor's reads and writes run on
     * first use of the class, and the application context must already be available then.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    /**
     * Each change callback walks this list in registration order. Adding or removing a listener
     * from inside onFlagChanged changes the list during that loop, which ArrayList reports with
     * ConcurrentModificationException.
     */
    public final ArrayList<FlagListener>  listeners     = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed dispatch posted from the change callback always
     * runs on the main thread, whatever thread made the change.
     */
    public final Handler                  handler       = new Handler(Looper.getMainLooper());
    /**
     * getAndSet lets only the caller that flips this from false to true post the delayed runnable.
     * Later changes that arrive while it is true post nothing more.
     */
    public final AtomicBoolean            notifyScheduled = new AtomicBoolean(false);

    public PreferenceStore() {
        // The configuration locale at the time the store is first built decides the regional tax
        // defaults below.
        Locale locale = CalcNoteApplication.getContext().getResources().getConfiguration().locale;
        // Runs only when no tax rate is stored, or the stored one is empty, so a rate the user set
        // or imported is never replaced.
        if (TextUtils.isEmpty(getString(TAX_RATE))) {
            // equals compares the whole locale: ja_JP matches JAPAN and plain ja matches JAPANESE,
            // giving a rate of "10.0" rounded DOWN. A locale such as en_US gets "0.0" with
            // HALF_UP.
            if (Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale)) {
                put(TAX_RATE, "10.0");
                put(TAX_ROUND_BEHAVIOR, RoundingMode.DOWN);
            } else {
                put(TAX_RATE, "0.0");
                put(TAX_ROUND_BEHAVIOR, RoundingMode.HALF_UP);
            }
        }
        // The flag is read from the excluded file, so an import never resets it, and seeding
        // happens at most once per installation unless the commit below fails.
        if (!getBoolean(INITIALIZED_SYNTAX_COLORS)) {
            Theme currentTheme = (Theme) getValue(CURRENT_THEME);
            // All colors go into one editor. The flag lives in the excluded file and is committed
            // only after the colors, so it is never stored without the colors it vouches for.
            SharedPreferences.Editor editor = getPreferences().edit();
            // Integer.MAX_VALUE is treated as the never-set marker. Only colors still holding it
            // are taken from the current theme, so a color the user already chose stays as it is.
            if (getInt(EDITOR_SYNTAX_COLOR_FUNCTION) == Integer.MAX_VALUE) {
                editor.putInt(EDITOR_SYNTAX_COLOR_FUNCTION.getKey(), currentTheme.getFunctionColor());
            }
            if (getInt(EDITOR_SYNTAX_COLOR_VARIABLE) == Integer.MAX_VALUE) {
                editor.putInt(EDITOR_SYNTAX_COLOR_VARIABLE.getKey(), currentTheme.getVariableColor());
            }
            if (getInt(EDITOR_SYNTAX_COLOR_OPERATOR) == Integer.MAX_VALUE) {
                editor.putInt(EDITOR_SYNTAX_COLOR_OPERATOR.getKey(), currentTheme.getOperatorColor());
            }
            if (getInt(EDITOR_SYNTAX_COLOR_COMMENT) == Integer.MAX_VALUE) {
                editor.putInt(EDITOR_SYNTAX_COLOR_COMMENT.getKey(), currentTheme.getCommentColor());
            }
            if (getInt(EDITOR_SYNTAX_COLOR_LETTER) == Integer.MAX_VALUE) {
                editor.putInt(EDITOR_SYNTAX_COLOR_LETTER.getKey(), currentTheme.getLetterColor());
            }
            if (getInt(EDITOR_SYNTAX_COLOR_SUBTOTAL) == Integer.MAX_VALUE) {
                editor.putInt(EDITOR_SYNTAX_COLOR_SUBTOTAL.getKey(), currentTheme.getSubtotalColor());
            }
            // commit is synchronous and returns false when the write fails. In that case the flag
            // stays unset, and the next construction tries the seeding again.
            if (editor.commit()) {
                getExcludedPreferences().edit().putBoolean(INITIALIZED_SYNTAX_COLORS.getKey(), true).commit();
            }
        }

        SharedPreferences prefs         = getPreferences();
        SharedPreferences excludedPrefs = getExcludedPreferences();
        // Registration comes after the default writes, so the seeding above does not call back
        // into this instance. SharedPreferences holds listeners only weakly, but the static
        // INSTANCE keeps this object reachable, so the registration stays in effect.
        prefs.registerOnSharedPreferenceChangeListener(this);
        excludedPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The context is fetched on every call instead of being cached. Each typed accessor therefore
     * depends on the application context at the moment it is called.
     */
    public static SharedPreferences getPreferences() {
        final Context context = CalcNoteApplication.getContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A separate file in private mode holds the excludedKeys values. These values never take part
     * in importSettings.
     */
    public static SharedPreferences getExcludedPreferences() {
        final Context context = CalcNoteApplication.getContext();
        return context.getSharedPreferences("excluded_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Chooses the file with the same rule as put, so a key is always read from the file it was
     * written to. The key's reader decides the conversion and the default value.
     */
    public static Object getValue(PreferenceKey key) {
        SharedPreferences prefs = excludedKeys.contains(key)
            ? getExcludedPreferences()
            : getPreferences();
        try {
            return key.reader.apply(prefs);
        } catch (IllegalArgumentException error) {
            if (key.valueType.isEnum()) {
                final String deviceInfo = DeviceInfoUtils.buildDeviceReport(CalcNoteApplication.getContext());
                if (!TextUtils.isEmpty(deviceInfo)) {
                    final WarningException ex = new WarningException(
                            deviceInfo, error);
                    CompatUtils.recordNonFatal(ex);
                }
            }
            throw error;
        }
    }

    /**
     * Null passes through as null. Any other non-string value is turned into text with toString,
     * so an enum value yields whatever its toString returns.
     */
    public static String getString(PreferenceKey key) {
        Object result = getValue(key);
        if (result == null) return null;
        if (result instanceof String) return (String) result;
        return result.toString();
    }

    /**
     * A missing value reads as false. Text is parsed with Boolean.parseBoolean, so "TRUE" gives
     * true, while "yes" or "1" give false.
     */
    public static boolean getBoolean(PreferenceKey key) {
        Object result = getValue(key);
        if (result == null) return false;
        if (result instanceof Boolean) return (Boolean) result;
        return Boolean.parseBoolean(result.toString());
    }

    /**
     * A missing value reads as 0. A non-Integer value is parsed from its text, so the string "12"
     * gives 12, but "12.5" throws NumberFormatException.
     */
    public static int getInt(PreferenceKey key) {
        Object result = getValue(key);
        if (result == null) return 0;
        if (result instanceof Integer) return (Integer) result;
        return Integer.parseInt(result.toString());
    }

    /**
     * An Integer value is not a Long, so it goes through its text: Integer 5 becomes "5" and then
     * 5L. Text that is not a whole number throws NumberFormatException.
     */
    public static long getLong(PreferenceKey key) {
        Object result = getValue(key);
        if (result == null) return 0;
        if (result instanceof Long) return (Long) result;
        return Long.parseLong(result.toString());
    }

    /**
     * The typed setters only box the value and hand it to put, so routing and the actual write
     * follow the key's writer.
     */
    public static void setInt(PreferenceKey key, int value) {
        put(key, value);
    }

    public static void setLong(PreferenceKey key, long value) {
        put(key, value);
    }

    public static void setBoolean(PreferenceKey key, boolean value) {
        put(key, value);
    }

    public static void putString(PreferenceKey key, String value) { put(key, value); }

    /**
     * Writes to the file picked by excludedKeys. Whether the write is committed or applied, and
     * how the value is turned into a stored type, is left to the key's writer.
     */
    public static void put(PreferenceKey key, Object value) {
        SharedPreferences prefs = excludedKeys.contains(key)
            ? getExcludedPreferences()
            : getPreferences();
        key.writer.accept(prefs, value);
    }

    /**
     * Writes the value through the key's raw writer instead of its regular one.
     */
    public static void putRaw(PreferenceKey key, Object value) {
        // Uses the same file routing as put and getValue, so a raw write lands where the regular
        // reader will look for it.
        SharedPreferences prefs = excludedKeys.contains(key)
            ? getExcludedPreferences()
            : getPreferences();
        key.rawWriter.accept(prefs, value);
    }

    /**
     * apply removes the entry from memory at once and writes to disk in the background. The change
     * listeners, including this store, are called for the removed key.
     */
    public static void remove(PreferenceKey key) {
        if (excludedKeys.contains(key)) {
            SharedPreferences.Editor editor = getExcludedPreferences().edit();
            editor.remove(key.getKey());
            editor.apply();
        } else {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.remove(key.getKey());
            editor.apply();
        }
    }

    /**
     * Batches the removals into at most one editor per file, and creates each editor only when
     * some key routes to that file. With the current excludedKeys all five keys are excluded, so
     * only excludedEditor is created and applied once.
     */
    public static void removeLayoutPreferences() {
        PreferenceKey[] keys = {EDITOR_LAYOUT_WIDTH, EDITOR_LAYOUT_WIDTH_LANDSCAPE, KEYPAD_HEIGHT, KEYPAD_HEIGHT_ANDROID11_HIGHER ,FLOATING_WIDGET_LOCATION};
        SharedPreferences.Editor excludedEditor = null;
        SharedPreferences.Editor normalEditor = null;

        for (PreferenceKey key : keys) {
            if (excludedKeys.contains(key)) {
                if (excludedEditor == null) excludedEditor = getExcludedPreferences().edit();
                excludedEditor.remove(key.getKey());
            } else {
                if (normalEditor == null) normalEditor = getPreferences().edit();
                normalEditor.remove(key.getKey());
            }
        }

        if (excludedEditor != null) excludedEditor.apply();
        if (normalEditor    != null) normalEditor.apply();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Translates the raw key back to a PreferenceKey. Keys this app does not model fall to the
        // else branch, where isEmpty also guards the startsWith call against a null or empty key.
        PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
        if (preferenceKey != null) {

            // Only keys in the default file schedule the dispatch, one second later. Because of
            // the getAndSet guard, a burst of changes leads to a single posted runnable.
            if (!excludedKeys.contains(preferenceKey) && !notifyScheduled.getAndSet(true)) {
                handler.postDelayed(new DispatchRunnable3(this, 19), 1_000);
            }

            // The value is read again through getValue from the key's own file, not from the
            // sharedPreferences argument. A read that throws IllegalArgumentException stops the
            // loop before any listener is called.
            Object value = getValue(preferenceKey);
            for (FlagListener listener : listeners) {
                listener.onFlagChanged(preferenceKey, value);
            }

            // The button actions keep their own copy of the grammar, so each one reloads whenever
            // the stored definition changes. That includes the write importSettings makes when it
            // converts an old line reference symbol.
            if (preferenceKey == PreferenceKey.GRAMMAR_DEFINITION) {
                DecimalPointButtonAction.INSTANCE.loadGrammarDefinition();
                ThousandsSeparatorButtonAction.INSTANCE.loadGrammarDefinition();
                ArgumentSeparatorButtonAction.INSTANCE.loadGrammarDefinition();
                LeftCommentButtonAction.INSTANCE.loadGrammarDefinition();
                RightCommentButtonAction.INSTANCE.loadGrammarDefinition();
                LineReferenceButtonAction.INSTANCE.loadGrammarDefinition();
                IntermediateExpressionButtonAction.INSTANCE.loadGrammarDefinition();
            }
        } else if (!TextUtils.isEmpty(key) && key.startsWith("IABTCF_")) {
            // Keys with this prefix hold consent strings from the IAB Transparency and Consent
            // Framework. They have no PreferenceKey, so a change to them only makes the consent
            // state be computed again.
            ConsentAdManager.getInstance().computeConsent();
        }
    }

    public static void importSettings(FragmentActivity activity, String settingsContent) {
        // The whole export must parse as a JSON object, otherwise this throws before anything is
        // written.
        JsonObject settings = JsonParser.parseString(settingsContent).getAsJsonObject();

        // These five members are kept as text during the key loop and handled afterwards. The
        // keypads come last because their buttons must be rewritten with the ids that the
        // extension merges produce.
        String tempContainUserDefinedConstantsJSON = null;
        String tempContainUserDefinedActionsJSON = null;
        String tempContainUserDefinedFunctionsJSON = null;
        String tempContainUserDefinedListsJSON = null;
        String tempContainKeypadsJSON = null;

        // Excluded keys are skipped, so device-local values such as layout sizes, counters and the
        // keypad-use flags are never taken from an export.
        for (PreferenceKey preferenceKey : PreferenceKey.values()) {
            if (excludedKeys.contains(preferenceKey)) {
                continue;
            }

            // The JSON member name comes from the enum constant name through
            // DisplayUtils2.toLowerCamelCase, so renaming a constant changes the member name that
            // imports look for.
            String lowerCamelCaseStr = DisplayUtils2.toLowerCamelCase(preferenceKey.name());

            // A missing member, or one that is JSON null, leaves the stored value unchanged.
            if (!settings.has(lowerCamelCaseStr)) {
                continue;
            }

            JsonElement table = settings.get(lowerCamelCaseStr);
            if (table instanceof JsonNull) {
                continue;
            }

            if (preferenceKey == PreferenceKey.KEYPAD_DEFINITIONS) {
                // getAsString throws if the member is an object or array, so these collections
                // must be exported as JSON text inside a string.
                tempContainKeypadsJSON = settings.get(lowerCamelCaseStr).getAsString();
                continue;
            } else if (preferenceKey == PreferenceKey.USER_DEFINED_CONSTANTS) {
                tempContainUserDefinedConstantsJSON = settings.get(lowerCamelCaseStr).getAsString();
                continue;
            } else if (preferenceKey == PreferenceKey.USER_DEFINED_ACTIONS) {
                tempContainUserDefinedActionsJSON = settings.get(lowerCamelCaseStr).getAsString();
                continue;
            } else if (preferenceKey == PreferenceKey.USER_DEFINED_FUNCTIONS) {
                tempContainUserDefinedFunctionsJSON = settings.get(lowerCamelCaseStr).getAsString();
                continue;
            } else if (preferenceKey == PreferenceKey.USER_DEFINED_LIST) {
                tempContainUserDefinedListsJSON = settings.get(lowerCamelCaseStr).getAsString();
                continue;
            }

            // This is the older single-symbol setting. When the export also carries a non-null
            // grammar definition, that definition wins and this member is ignored, so the outcome
            // does not depend on which key the loop reaches first.
            if (preferenceKey == COMPUTATION_LINE_REFERENCE_SYMBOL) {
                String grammarDefinitionLowerCamelCaseStr = DisplayUtils2.toLowerCamelCase(GRAMMAR_DEFINITION.name());
                if (settings.has(grammarDefinitionLowerCamelCaseStr)) {
                    JsonElement table2 = settings.get(grammarDefinitionLowerCamelCaseStr);

                    if (!(table2 instanceof JsonNull)) {
                        // priority of GrammarDefinition > ComputationLineReferenceSymbol
                        continue;
                    }
                }

                String grammarDefinitionStr = PreferenceStore.getString(GRAMMAR_DEFINITION);
                GrammarDefinition lineReferenceConfig;
                // An empty stored definition starts from a new default GrammarDefinition.
                // Otherwise the stored JSON is parsed, so the other grammar fields already set are
                // kept.
                if (TextUtils.isEmpty(grammarDefinitionStr)) {
                    lineReferenceConfig = new GrammarDefinition();
                } else {
                    lineReferenceConfig = GrammarDefinition.fromConfig(JsonParser.parseString(grammarDefinitionStr).getAsJsonObject());
                }
                // "DOLLAR" or "SHARP" set the matching line reference. Any other valid constant
                // leaves lineReference unchanged, and an unknown name makes valueOf throw and ends
                // the import.
                LineReferenceSymbol selected = LineReferenceSymbol.valueOf(settings.get(lowerCamelCaseStr).getAsString());
                if (selected == LineReferenceSymbol.DOLLAR) {
                    lineReferenceConfig.lineReference = LineReferenceSymbol2.DOLLAR;
                } else if (selected == LineReferenceSymbol.SHARP) {
                    lineReferenceConfig.lineReference = LineReferenceSymbol2.SHARP;
                }
                // Writing the grammar definition triggers the change callback, which reloads the
                // button actions.
                PreferenceStore.put(GRAMMAR_DEFINITION, lineReferenceConfig.serialize().toString());
                continue;
            }

            // The member is converted according to the key's declared value type. A type that none
            // of the branches below names is skipped without being imported.
            Class<?> type = preferenceKey.valueType;

            if (type == String.class) {
                // These values are stored as strings but must hold whole numbers. The parse serves
                // only as a check: "12" is stored as it is, while "12.5" or "abc" are skipped and
                // the current value stays.
                if ((preferenceKey == EDITOR_TEXT_SIZE)
                        || (preferenceKey == COMPUTATION_ACCURACY)
                        || (preferenceKey == COMPUTATION_ACCURACY_BIG_DECIMAL)
                        || (preferenceKey == TAX_ACCURACY)) {
                    try {
                        Integer.parseInt(settings.get(lowerCamelCaseStr).getAsString());
                        put(preferenceKey, settings.get(lowerCamelCaseStr).getAsString());
                    } catch (Exception e) {
                        // values that are not integers are skipped
                    }
                } else if (preferenceKey == TAX_RATE) {
                    // The tax rate may have a fraction, so "8.5" passes parseDouble and is stored
                    // as the original text. The catch also covers a member that getAsString cannot
                    // read.
                    try {
                        Double.parseDouble(settings.get(lowerCamelCaseStr).getAsString());
                        put(preferenceKey, settings.get(lowerCamelCaseStr).getAsString());
                    } catch (Exception e) {
                        // values that are not numbers are skipped
                    }
                } else {
                    put(preferenceKey, settings.get(lowerCamelCaseStr).getAsString());
                }

            } else if (type == Boolean.class) {
                // This branch and the enum branches below have no catch. A member of the wrong
                // shape, or an unknown enum name passed to valueOf, throws and ends the import,
                // and the keys written before it stay written.
                setBoolean(preferenceKey, settings.get(lowerCamelCaseStr).getAsBoolean());

            } else if (type == Integer.class) {
                setInt(preferenceKey, settings.get(lowerCamelCaseStr).getAsInt());

            } else if (type == Long.class) {
                setLong(preferenceKey, settings.get(lowerCamelCaseStr).getAsLong());

            } else if (type == FontType.class) {
                put(preferenceKey, FontType.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == ResultFormat.class) {
                put(preferenceKey, ResultFormat.fromString(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == RoundingMode.class) {
                put(preferenceKey, RoundingMode.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == KeypadSound.class) {
                put(preferenceKey, KeypadSound.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == InputMethod.class) {
                put(preferenceKey, InputMethod.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == KeypadButtonFontSize.class) {
                put(preferenceKey, KeypadButtonFontSize.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == KeypadMenuSize.class) {
                put(preferenceKey, KeypadMenuSize.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == Theme.class) {
                put(preferenceKey, Theme.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == CalculationMode.class) {
                put(preferenceKey, CalculationMode.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == ResultAlignment.class) {
                put(preferenceKey, ResultAlignment.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == LineReferenceSymbol.class) {
                put(preferenceKey, LineReferenceSymbol.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == CaretRowHighlighting.class) {
                put(preferenceKey, CaretRowHighlighting.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == ScreenOrientation.class) {
                // On a phone the orientation is always stored as PORTRAIT. The exported value is
                // not read at all, so an invalid one cannot make the import fail here.
                if ((DisplayUtils2.getScreenType(activity)) == ScreenType.PHONE) {
                    put(preferenceKey, ScreenOrientation.PORTRAIT);
                } else {
                    put(preferenceKey, ScreenOrientation.valueOf(settings.get(lowerCamelCaseStr).getAsString()));
                }

            } else if (type == FloatingWidgetActivationMethod.class) {
                put(preferenceKey, FloatingWidgetActivationMethod.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == DateFormat.class) {
                put(preferenceKey, DateFormat.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == SupportedLanguage.class) {
                // Unlike the other enums, an unknown language name falls back to SYSTEM_DEFAULT
                // instead of ending the import.
                SupportedLanguage selected = null;
                try {
                    selected = SupportedLanguage.valueOf(settings.get(lowerCamelCaseStr).getAsString());
                } catch (IllegalArgumentException e) {
                    selected = SupportedLanguage.SYSTEM_DEFAULT;
                }
                put(preferenceKey, selected);

            } else if (type == FileSortCondition.class) {
                put(preferenceKey, FileSortCondition.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == SharedFileFormat.class) {
                put(preferenceKey, SharedFileFormat.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == DarkTheme.class) {
                put(preferenceKey, DarkTheme.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == LineNoSeparator.class) {
                put(preferenceKey, LineNoSeparator.valueOf(settings.get(lowerCamelCaseStr).getAsString()));

            } else if (type == CheckboxBehavior.class) {
                put(preferenceKey, CheckboxBehavior.valueOf(settings.get(lowerCamelCaseStr).getAsString()));
            }
        }

        // Maps the id of an imported item to the id of an existing equivalent item. It is shared
        // by all four collection kinds and read later when keypad buttons are rewritten.
        HashMap<String, String> previousToModifiedUUIDMap = new HashMap<>();

        if (!TextUtils.isEmpty(tempContainUserDefinedConstantsJSON)) {
            List<UserDefinedConstant> currentSettings = UserDefinedConstantManager.load();
            List<UserDefinedConstant> importedSettings = UserDefinedConstantManager.load(tempContainUserDefinedConstantsJSON);

            for (UserDefinedConstant imported : importedSettings) {
                // An imported constant is dropped when its name is already used by an action, a
                // built-in function, a user function or a list, so a name never refers to two
                // kinds.
                if (UserDefinedActionManager.isDefined(imported.getName()) ||
                        DoubleFunctions.find(imported.getName()) != null ||
                        UserDefinedFunctionFinder.find(imported.getName()) != null ||
                        UserDefinedListManager.isDefined(imported.getName())) {
                    continue;
                }

                // When an equivalent constant already exists, the import reuses its id instead of
                // adding a duplicate. The presence of the map entry then acts as the found flag.
                for (UserDefinedConstant current : currentSettings) {
                    if (current.isEquivalent(imported)) {
                        previousToModifiedUUIDMap.put(imported.getId(), current.getId());
                        break;
                    }
                }
                // A new constant is added only if no constant with the same name exists. For
                // example, an imported "rate" with a different value than the existing "rate" is
                // neither mapped nor added.
                if (!previousToModifiedUUIDMap.containsKey(imported.getId())) {
                    if (!UserDefinedConstantManager.isDefined(imported.getName())) {
                        currentSettings.add(imported);
                    }
                }
            }
            // Saves the current items in their original order, followed by the newly added ones.
            UserDefinedConstantManager.save(currentSettings);
        }

        if (!TextUtils.isEmpty(tempContainUserDefinedActionsJSON)) {
            List<UserDefinedAction> currentSettings = UserDefinedActionManager.load();
            List<UserDefinedAction> importedSettings = UserDefinedActionManager.load(tempContainUserDefinedActionsJSON);

            for (UserDefinedAction imported : importedSettings) {
                if (UserDefinedConstantManager.isDefined(imported.getName()) ||
                        DoubleFunctions.find(imported.getName()) != null ||
                        UserDefinedFunctionFinder.find(imported.getName()) != null ||
                        UserDefinedListManager.isDefined(imported.getName())) {
                    continue;
                }

                for (UserDefinedAction current : currentSettings) {
                    if (current.isEquivalent(imported)) {
                        previousToModifiedUUIDMap.put(imported.getId(), current.getId());
                        break;
                    }
                }
                if (!previousToModifiedUUIDMap.containsKey(imported.getId())) {
                    // The name conflict checks match the constant merge, except that here the
                    // kinds checked are constants, built-in functions, user functions and lists.
                    if (!UserDefinedActionManager.isDefined(imported.getName())) {
                        // old line reference symbols become the generic line reference tag
                        String value = imported.getValue();
                        // For example "{$}1+{#}2" becomes "{LR}1+{LR}2". Only newly added actions
                        // are rewritten; equivalent actions are mapped to the existing ones and
                        // keep their stored value.
                        value = value.replace("{$}", "{LR}");
                        value = value.replace("{#}", "{LR}");
                        imported.setValue(value);
                        currentSettings.add(imported);
                    }
                }
            }
            UserDefinedActionManager.save(currentSettings);
        }

        if (!TextUtils.isEmpty(tempContainUserDefinedFunctionsJSON)) {
            List<UserDefinedFunction> currentSettings = UserDefinedFunctionManager.load();
            List<UserDefinedFunction> importedSettings = UserDefinedFunctionManager.load(tempContainUserDefinedFunctionsJSON);

            for (UserDefinedFunction imported : importedSettings) {
                if (UserDefinedConstantManager.isDefined(imported.getName()) ||
                        UserDefinedActionManager.isDefined(imported.getName()) ||
                        DoubleFunctions.find(imported.getName()) != null ||
                        UserDefinedListManager.isDefined(imported.getName())) {
                    continue;
                }

                for (UserDefinedFunction current : currentSettings) {
                    if (current.isEquivalent(imported)) {
                        previousToModifiedUUIDMap.put(imported.getId(), current.getId());
                        break;
                    }
                }
                if (!previousToModifiedUUIDMap.containsKey(imported.getId())) {
                    // Functions check their own name through UserDefinedFunctionFinder instead of
                    // an isDefined call on the manager.
                    if (UserDefinedFunctionFinder.find(imported.getName()) == null) {
                        currentSettings.add(imported);
                    }
                }
            }
            UserDefinedFunctionManager.save(currentSettings);
        }

        if (!TextUtils.isEmpty(tempContainUserDefinedListsJSON)) {
            List<UserDefinedList> currentSettings = UserDefinedListManager.load();
            List<UserDefinedList> importedSettings = UserDefinedListManager.load(tempContainUserDefinedListsJSON);

            for (UserDefinedList imported : importedSettings) {
                if (UserDefinedConstantManager.isDefined(imported.getName()) ||
                        UserDefinedActionManager.isDefined(imported.getName()) ||
                        DoubleFunctions.find(imported.getName()) != null ||
                        UserDefinedFunctionFinder.find(imported.getName()) != null) {
                    continue;
                }

                for (UserDefinedList current : currentSettings) {
                    if (current.isEquivalent(imported)) {
                        previousToModifiedUUIDMap.put(imported.getId(), current.getId());
                        break;
                    }
                }
                if (!previousToModifiedUUIDMap.containsKey(imported.getId())) {
                    // Lists follow the same rules: a name conflict with another kind drops the
                    // item, an equivalent list is mapped, and a new name is added.
                    if (!UserDefinedListManager.isDefined(imported.getName())) {
                        currentSettings.add(imported);
                    }
                }
            }
            UserDefinedListManager.save(currentSettings);
        }

        if (!TextUtils.isEmpty(tempContainKeypadsJSON)) {
            // The keypad export must be a JSON array of keypad objects, otherwise parsing throws
            // here.
            JsonArray userDefinedKeypadMenuArray = JsonParser.parseString(tempContainKeypadsJSON).getAsJsonArray();

            // Loaded after the merges above have been saved, so names in the keypad buttons
            // resolve to the ids the user will actually have.
            List<UserDefinedExtension> allUserDefinedExtensions = new ArrayList<>();
            allUserDefinedExtensions.addAll(UserDefinedConstantManager.load());
            allUserDefinedExtensions.addAll(UserDefinedActionManager.load());
            allUserDefinedExtensions.addAll(UserDefinedFunctionManager.load());
            allUserDefinedExtensions.addAll(UserDefinedListManager.load());

            for (int i = 0; i < userDefinedKeypadMenuArray.size(); i++) {
                JsonObject userDefinedKeypad = userDefinedKeypadMenuArray.get(i).getAsJsonObject();

                // Only button pads have buttons that refer to user-defined items. Built-in pads
                // are skipped and keep their stored definitions.
                if (KeypadType.valueOf(userDefinedKeypad.get("keypadType").getAsString()) == KeypadType.BUTTON_PAD) {
                    String keypadId = stringMember(userDefinedKeypad, "id");
                    if (ButtonKeypadDefinition.isBuiltin(keypadId)) {
                        continue;
                    }
                    JsonArray definitions = userDefinedKeypad.getAsJsonArray("definitions");

                    for (int j = 0; j < definitions.size(); j++) {
                        JsonArray row = definitions.get(j).getAsJsonArray();

                        for (int k = 0; k < row.size(); k++) {
                            JsonObject button = row.get(k).getAsJsonObject();

                            // Each button has three action slots, and each is resolved on its own.
                            String[] keys = {"main", "sub1", "sub2"};

                            for (String btnKey : keys) {
                                String value = stringMember(button, btnKey);
                                // A slot that resolves to a built-in button action is left as it
                                // is. Any other value is treated as a reference to a user-defined
                                // item, either by id or by name.
                                if (ButtonActionManager.toButtonAction(value) != null) {
                                    continue;
                                }

                                // This button has a user-defined action.

                                if (previousToModifiedUUIDMap.containsKey(value)) {
                                    button.remove(btnKey);
                                    button.addProperty(btnKey, previousToModifiedUUIDMap.get(value));
                                }

                                for (UserDefinedExtension extension : allUserDefinedExtensions) {
                                    if (extension.getName().equals(value)) {
                                        button.remove(btnKey);
                                        button.addProperty(btnKey, extension.getId());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The keypads are built from the array after the button slots have been rewritten.
            List<KeypadDefinition> importedKeypadList = new ArrayList<>(KeypadManager.createFromJson(activity, userDefinedKeypadMenuArray.toString()));

            List<KeypadDefinition> currentKeypadList = KeypadManager.loadAll(activity);
            // The imported keypads come first. An existing keypad is kept only when no imported
            // one is equivalent, so here "added" means it is already covered by an imported
            // keypad, and the imported version replaces it.
            for (KeypadDefinition current : currentKeypadList) {
                boolean added = false;
                for (KeypadDefinition imported : importedKeypadList) {
                    if (current.isEquivalent(imported)) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    importedKeypadList.add(current);
                }
            }
            KeypadManager.save(activity, importedKeypadList);
        }

        // Runs even when the export has no keypads. A flag is true when at least one enabled
        // keypad exists for that orientation. Both flags are excluded keys, so they are derived
        // here rather than imported.
        List<KeypadDefinition> updatedSettings = KeypadManager.loadAll(activity);
        KeypadManager.KeypadFilter filter = new KeypadManager.KeypadFilter(updatedSettings);
        List<KeypadDefinition> p = filter.enabled(Boolean.TRUE).orientation(KeypadOrientation.PORTRAIT).filter();
        setBoolean(PreferenceKey.USE_KEYPAD, !p.isEmpty());
        List<KeypadDefinition> l = new KeypadManager.KeypadFilter(updatedSettings).enabled(Boolean.TRUE).orientation(KeypadOrientation.LANDSCAPE).filter();
        setBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE, !l.isEmpty());
    }

    /** The string member of a JSON object, or null when it is absent or JSON null. */
    public static String stringMember(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
