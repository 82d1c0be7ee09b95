/*
 * Keeps all keypad definitions as one JSON array string under a single preference key, building
 * typed definitions from it and writing them back. Reading goes through loadAll, which seeds the
 * built-in defaults when nothing is stored, appends any built-in pad that is missing and saves,
 * and clears the value and retries when parsing fails. Writes go through save and delete, and both
 * re-read the stored array first so entries outside the given list survive. KeypadFilter narrows a
 * list by screen type, orientation and enabled flag, and migrateForIdBase rewrites name-based cell
 * values in user pads to ids.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompatUtils;
import unnamed.JsonMembers;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.DisplayUtils2;

/**
 * Declared abstract and holding only static members, so it is used through its static methods and
 * never instantiated.
 */
public abstract class KeypadManager {

    /**
     * Builder-style filter over a fixed list: each setter stores one criterion and returns this so
     * calls can be chained, and a criterion left null is not applied at all.
     */
    public static class KeypadFilter {

        private ScreenType screenType;
        private KeypadOrientation orientation;
        private Boolean enabled;
        /**
         * Read only by filter(); the list passed in is never modified.
         */
        private final List<KeypadDefinition> definitions;

        public KeypadFilter(List<KeypadDefinition> definitions) {
            this.definitions = definitions;
        }

        public KeypadFilter screenType(ScreenType screenType) {
            this.screenType = screenType;
            return this;
        }

        public KeypadFilter orientation(KeypadOrientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public KeypadFilter enabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Returns a new list with the matching definitions in their original order; with no
         * criteria set it is a copy of every definition. For example,
         * screenType(PHONE).enabled(true) keeps a definition only if it is a phone pad and
         * enabled, whatever its orientation.
         */
        public List<KeypadDefinition> filter() {
            final List<KeypadDefinition> newKeypadDefinitions = new ArrayList<KeypadDefinition>();
            for (KeypadDefinition def : definitions) {
                // Enum values compare by identity, so != is an exact match test here.
                if (screenType != null && def.getScreenType() != screenType) {
                    continue;
                }
                if (orientation != null && def.getKeypadOrientation() != orientation) {
                    continue;
                }
                // The Boolean criterion is unboxed for the comparison, so true and false each keep
                // only definitions with that flag.
                if (enabled != null && (def.isEnabled() != enabled)) {
                    continue;
                }
                newKeypadDefinitions.add(def);
            }
            return newKeypadDefinitions;
        }
    }

    /**
     * Parses the stored array as it is: missing built-ins are not added and nothing is saved. No
     * stored value gives an empty list. A JsonParseException is not caught here and reaches the caller.
     */
    private static List<KeypadDefinition> getDefinitions(final Activity activity) {
        final List<KeypadDefinition> keypadDefinitions = new ArrayList<KeypadDefinition>();

        final String keypadDefinitionJson = PreferenceStore.INSTANCE.getString(PreferenceKey.KEYPAD_DEFINITIONS);
        if (!TextUtils.isEmpty(keypadDefinitionJson)) {
            final JsonArray array = JsonParser.parseString(keypadDefinitionJson).getAsJsonArray();
            for (int i = 0, count = array.size(); i < count; i++) {
                final JsonObject node = array.get(i).getAsJsonObject();
                // Dispatches on the keypadType string; a name that is not one of the enum
                // constants makes valueOf throw IllegalArgumentException, which is not caught in
                // this method.
                final KeypadType keypadType = KeypadType.valueOf(node.get("keypadType").getAsString());
                switch (keypadType) {
                    case BUTTON_PAD:
                        final ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(activity, node);
                        // A button pad that fromJson returns as null is skipped instead of being
                        // added as a null entry.
                        if (buttonKeypadDefinition != null) {
                            keypadDefinitions.add(buttonKeypadDefinition);
                        }
                        break;
                    case UNIT_CONVERTER_PAD:
                        keypadDefinitions.add(UnitConverterKeypadDefinition.fromJson(activity, node));
                        break;
                    case CURRENCY_CONVERTER_PAD:
                        keypadDefinitions.add(CurrencyConverterKeypadDefinition.fromJson(activity, node));
                        break;
                }
            }
        }

        return keypadDefinitions;
    }

    /**
     * Builds the full built-in set in a fixed order: seven phone pads, then eight each for 7-inch
     * and 10-inch tablets, twenty-three in all. Landscape calculator pads appear only in the
     * tablet groups.
     */
    private static List<KeypadDefinition> getDefaults(final Activity activity) {
        final List<KeypadDefinition> keypadDefinitions = new ArrayList<KeypadDefinition>();

        // smartphone
        keypadDefinitions.add(ButtonKeypadDefinition.PHONE_NUMERIC_CALCULATOR_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.PHONE_MATH_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.PHONE_HEX_PAD);
        keypadDefinitions.add(UnitConverterKeypadDefinition.PHONE_PORTRAIT);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.PHONE_PORTRAIT);
        keypadDefinitions.add(UnitConverterKeypadDefinition.PHONE_LANDSCAPE);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.PHONE_LANDSCAPE);

        // 7inch-tablet
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_NUMERIC_CALCULATOR_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_MATH_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_HEX_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_LANDSCAPE_CALCULATOR_PAD);
        keypadDefinitions.add(UnitConverterKeypadDefinition.TABLET7_PORTRAIT);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.TABLET7_PORTRAIT);
        keypadDefinitions.add(UnitConverterKeypadDefinition.TABLET7_LANDSCAPE);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.TABLET7_LANDSCAPE);

        // 10inch-tablet
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_NUMERIC_CALCULATOR_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_MATH_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_HEX_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_LANDSCAPE_CALCULATOR_PAD);
        keypadDefinitions.add(UnitConverterKeypadDefinition.TABLET10_PORTRAIT);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.TABLET10_PORTRAIT);
        keypadDefinitions.add(UnitConverterKeypadDefinition.TABLET10_LANDSCAPE);
        keypadDefinitions.add(CurrencyConverterKeypadDefinition.TABLET10_LANDSCAPE);

        return keypadDefinitions;
    }

    /**
     * Offers only the numeric and landscape calculator pads, five in all, then keeps those whose
     * screen type and orientation equal the activity's current ones, so the result can be empty.
     * The enabled flag is not checked.
     */
    public static List<KeypadDefinition> getRestrictedDefaults(final Activity activity) {
        final List<KeypadDefinition> keypadDefinitions = new ArrayList<KeypadDefinition>();
        // smartphone
        keypadDefinitions.add(ButtonKeypadDefinition.PHONE_NUMERIC_CALCULATOR_PAD);
        // 7inch-tablet
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_NUMERIC_CALCULATOR_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET7_LANDSCAPE_CALCULATOR_PAD);
        // 10inch-tablet
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_NUMERIC_CALCULATOR_PAD);
        keypadDefinitions.add(ButtonKeypadDefinition.TABLET10_LANDSCAPE_CALCULATOR_PAD);

        // The configuration orientation goes through
        // KeypadOrientation.fromConfigurationOrientation, so a value it does not match filters as
        // PORTRAIT.
        return new KeypadFilter(keypadDefinitions)
                        .screenType(DisplayUtils2.getScreenType(activity))
                        .orientation(KeypadOrientation.fromConfigurationOrientation(DisplayUtils2.getOrientation(activity)))
                        .filter();
    }

    /**
     * Returns the stored definitions plus any built-in pad they lack for each screen type, saving
     * whenever it had to add something or had nothing stored.
     */
    public static List<KeypadDefinition> loadAll(final Activity activity) {
        final String keypadDefinitionJson = PreferenceStore.INSTANCE.getString(PreferenceKey.KEYPAD_DEFINITIONS);

        // Nothing stored: the defaults are saved at once so later calls take the parsing path.
        // save() reads the stored array first, which is empty here, so only the defaults are
        // written.
        if (TextUtils.isEmpty(keypadDefinitionJson)) {
            List<KeypadDefinition> defaults = getDefaults(activity);
            KeypadManager.save(activity, defaults);
            return defaults;
        }

        // Set only when a built-in is appended, so a list that was already complete causes no
        // write.
        boolean needSaving = false;
        List<KeypadDefinition> keypadDefinitions = new ArrayList<KeypadDefinition>();
        try {
            final JsonArray array = JsonParser.parseString(keypadDefinitionJson).getAsJsonArray();
            for (int i = 0, count = array.size(); i < count; i++) {
                final JsonObject node = array.get(i).getAsJsonObject();
                final KeypadType keypadType = KeypadType.valueOf(node.get("keypadType").getAsString());
                switch (keypadType) {
                    case BUTTON_PAD:
                        final ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(activity, node);
                        if (buttonKeypadDefinition != null) {
                            keypadDefinitions.add(buttonKeypadDefinition);
                        }
                        break;
                    case UNIT_CONVERTER_PAD:
                        keypadDefinitions.add(UnitConverterKeypadDefinition.fromJson(activity, node));
                        break;
                    case CURRENCY_CONVERTER_PAD:
                        keypadDefinitions.add(CurrencyConverterKeypadDefinition.fromJson(activity, node));
                        break;
                }
            }

            // Add any built-in keypad that is missing from the stored definitions
            for (ScreenType screenType : ScreenType.values()) {
                for (String id : ButtonKeypadDefinition.RESERVED_KEYPAD_IDS) {
                    // Phones get no LANDSCAPE_PAD, so that id is never added for them.
                    if (screenType == ScreenType.PHONE && id.equals("LANDSCAPE_PAD")) {
                        continue;
                    }
                    boolean found = false;
                    for (KeypadDefinition d : keypadDefinitions) {
                        // Only definitions of the same class count, so a converter pad with a
                        // matching id does not stand in for a button pad.
                        if (!(d instanceof ButtonKeypadDefinition)) {
                            continue;
                        }
                        final ButtonKeypadDefinition def = (ButtonKeypadDefinition) d;
                        if (TextUtils.equals(def.getId(), id) && def.getScreenType() == screenType) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Appended after the stored entries, so the stored order is kept and
                        // additions come last.
                        keypadDefinitions.add(ButtonKeypadDefinition.getBuiltinDefinition(id, screenType));
                        needSaving = true;
                    }
                }

                for (String id : UnitConverterKeypadDefinition.RESERVED_KEYPAD_IDS) {
                    boolean found = false;
                    for (KeypadDefinition d : keypadDefinitions) {
                        if (!(d instanceof UnitConverterKeypadDefinition)) {
                            continue;
                        }
                        final UnitConverterKeypadDefinition def = (UnitConverterKeypadDefinition) d;
                        if (TextUtils.equals(def.getId(), id) && def.getScreenType() == screenType) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        keypadDefinitions.add(UnitConverterKeypadDefinition.getBuiltinDefinition(id, screenType));
                        needSaving = true;
                    }
                }

                for (String id : CurrencyConverterKeypadDefinition.RESERVED_KEYPAD_IDS) {
                    boolean found = false;
                    for (KeypadDefinition d : keypadDefinitions) {
                        if (!(d instanceof CurrencyConverterKeypadDefinition)) {
                            continue;
                        }
                        final CurrencyConverterKeypadDefinition def = (CurrencyConverterKeypadDefinition) d;
                        if (TextUtils.equals(def.getId(), id) && def.getScreenType() == screenType) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        keypadDefinitions.add(CurrencyConverterKeypadDefinition.getBuiltinDefinition(id, screenType));
                        needSaving = true;
                    }
                }
            }

            if (needSaving) {
                // Writing the completed list means the next load finds every built-in and skips
                // this save.
                KeypadManager.save(activity, keypadDefinitions);
            }

            return keypadDefinitions;
        } catch (JsonParseException e) {
            // Unparseable data is dropped and the call repeats; the stored value is now empty, so
            // the retry takes the default path, returns the defaults, and the recursion ends
            // there.
            PreferenceStore.INSTANCE.remove(PreferenceKey.KEYPAD_DEFINITIONS);
            return loadAll(activity);
        }
    }

    /**
     * Parses a caller-supplied JSON array into definitions without reading or writing the
     * preference store; null or empty input gives an empty list.
     */
    public static List<KeypadDefinition> createFromJson(final Activity activity, final String json) {
        final List<KeypadDefinition> keypadDefinitions = new ArrayList<KeypadDefinition>();
        if (TextUtils.isEmpty(json)) {
            return keypadDefinitions;
        }
        try {
            final JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (int i = 0, count = array.size(); i < count; i++) {
                final JsonObject item = array.get(i).getAsJsonObject();
                final KeypadType keypadType = KeypadType.valueOf(item.get("keypadType").getAsString());
                switch (keypadType) {
                    case BUTTON_PAD:
                        final ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(activity, item);
                        if (buttonKeypadDefinition != null) {
                            keypadDefinitions.add(buttonKeypadDefinition);
                        }
                        break;
                    case UNIT_CONVERTER_PAD:
                        keypadDefinitions.add(UnitConverterKeypadDefinition.fromJson(activity, item));
                        break;
                    case CURRENCY_CONVERTER_PAD:
                        keypadDefinitions.add(CurrencyConverterKeypadDefinition.fromJson(activity, item));
                        break;
                    default:
                        break;
                }
            }
        } catch (JsonParseException e) {
            // A JsonParseException is reported as non-fatal instead of being rethrown, and the
            // definitions parsed before it are returned.
            CompatUtils.recordNonFatal(e);
            return keypadDefinitions;
        }
        return keypadDefinitions;
    }

    /**
     * Writes the given definitions first, then every stored definition that none of them matches,
     * so a caller can pass only the changed pads and the rest stay stored. Example: stored
     * [A/PHONE, B/PHONE] and selected [edited B/PHONE] give [edited B/PHONE, A/PHONE].
     */
    public static void save(final Activity activity, final List<KeypadDefinition> selectedKeypadDefinitions) {
        final JsonArray array = new JsonArray();
        for (KeypadDefinition def : selectedKeypadDefinitions) {
            array.add(def.toJson());
        }

        // Reads the stored array before overwriting it; a JsonParseException from that read
        // reaches the caller and the put below is never done, leaving the store unchanged.
        for (KeypadDefinition d : getDefinitions(activity)) {
            boolean isDuplicated = false;
            for (KeypadDefinition selectedDef : selectedKeypadDefinitions) {
                // Built-in pads reuse one id across screen types, so two pads match only when id
                // and screen type are both equal.
                if (selectedDef instanceof ButtonKeypadDefinition && d instanceof ButtonKeypadDefinition) {
                    final ButtonKeypadDefinition selectedButtonKeypadDefinition = (ButtonKeypadDefinition) selectedDef;
                    final ButtonKeypadDefinition buttonKeypadDefinition = (ButtonKeypadDefinition) d;
                    if (TextUtils.equals(buttonKeypadDefinition.getId(), selectedButtonKeypadDefinition.getId()) &&
                                    buttonKeypadDefinition.getScreenType() == selectedButtonKeypadDefinition.getScreenType()) {
                        isDuplicated = true;
                        break;
                    }
                }
                else {
                    if (TextUtils.equals(d.getId(), selectedDef.getId()) &&
                                    d.getScreenType() == selectedDef.getScreenType()) {
                        isDuplicated = true;
                        break;
                    }
                }
            }
            // A stored entry matched by none of the selected ones is written back in its stored
            // form.
            if (!isDuplicated) {
                array.add(d.toJson());
            }
        }
        // One put replaces the whole stored array.
        PreferenceStore.INSTANCE.put(PreferenceKey.KEYPAD_DEFINITIONS, array.toString());
    }

    /**
     * Rewrites the stored array without every definition whose id equals the given one's. The
     * screen type is not compared, so an id shared by several screen types loses every copy; with
     * no match the array is written back unchanged.
     */
    public static void delete(final Activity activity, final KeypadDefinition deletedDefinition) {
        final List<KeypadDefinition> definitions = getDefinitions(activity);
        final JsonArray array = new JsonArray();
        for (KeypadDefinition def : definitions) {
            if (TextUtils.equals(def.getId(), deletedDefinition.getId())) {
                // This definition is to be deleted here
                continue;
            }
            array.add(def.toJson());
        }
        PreferenceStore.INSTANCE.put(PreferenceKey.KEYPAD_DEFINITIONS, array.toString());
    }

    /**
     * Rewrites cell values in user button pads that name a user constant, action or function so
     * they hold its id. Built-in pads and other pad kinds are left as they are, and the store is
     * written only if at least one slot changed.
     */
    public static void migrateForIdBase(final Activity activity) {
        final int lastVersion = PreferenceStore.INSTANCE.getInt(PreferenceKey.LAST_LAUNCHED_VERSION);
        // Runs only when the stored last launched version is non-zero and at most 1065; any other
        // value returns before the definitions are read.
        if (lastVersion == 0 || lastVersion > 1065) {
            return;
        }
        final String keypadDefinitionJson = PreferenceStore.INSTANCE.getString(PreferenceKey.KEYPAD_DEFINITIONS);
        if (TextUtils.isEmpty(keypadDefinitionJson)) {
            return;
        }
        boolean migrated = false;
        // All three user lists are loaded once, before the loop, and searched for every cell slot.
        final List<UserDefinedConstant> constants = UserDefinedConstantManager.load();
        final List<UserDefinedAction> actions = UserDefinedActionManager.load();
        final List<UserDefinedFunction> functions = UserDefinedFunctionManager.load();
        // Works on the raw JSON tree instead of typed definitions and edits cell objects in place,
        // so array.toString() below carries the changes. A parse failure here is not caught.
        final JsonArray array = JsonParser.parseString(keypadDefinitionJson).getAsJsonArray();
        for (int i = 0, count = array.size(); i < count; i++) {
            final JsonObject buttonKeypadDefinitionNode = array.get(i).getAsJsonObject();
            final KeypadType keypadType = KeypadType.valueOf(buttonKeypadDefinitionNode.get("keypadType").getAsString());
            if (keypadType == KeypadType.BUTTON_PAD && !ButtonKeypadDefinition.isBuiltin(JsonMembers.getString(buttonKeypadDefinitionNode, "id"))) {
                final JsonArray definitionArray = buttonKeypadDefinitionNode.getAsJsonArray("definitions");
                for (int k = 0, size = definitionArray.size(); k < size; k++) {
                    final JsonArray rowArray = definitionArray.get(k).getAsJsonArray();
                    for (int n = 0, rowSize = rowArray.size(); n < rowSize; n++) {
                        final JsonObject colNode = rowArray.get(n).getAsJsonObject();
                        // A cell can hold a value in its main, sub1 and sub2 slots, and each slot
                        // is migrated on its own.
                        for (String targetName : new String[] { "main", "sub1", "sub2" }) {
                            final String orgValue = JsonMembers.getString(colNode, targetName);
                            // Values that already resolve to a button action are kept as they are.
                            if (ButtonActionManager.toButtonAction(orgValue) != null) {
                                continue;
                            }
                            boolean idBased = false;
                            // Constants are tried before actions and actions before functions, and
                            // the first name match wins: if a constant and a function are both
                            // named TAX, the slot gets the constant's id.
                            inner: for (UserDefinedConstant constant : constants) {
                                if (TextUtils.equals(constant.getName(), orgValue)) {
                                    idBased = true;
                                    colNode.remove(targetName);
                                    colNode.addProperty(targetName, constant.getId());
                                    break inner;
                                }
                            }

                            // A replaced slot skips the action and function searches below.
                            if (idBased) {
                                migrated = true;
                                continue;
                            }

                            inner: for (UserDefinedAction action : actions) {
                                if (TextUtils.equals(action.getName(), orgValue)) {
                                    idBased = true;
                                    colNode.remove(targetName);
                                    colNode.addProperty(targetName, action.getId());
                                    break inner;
                                }
                            }

                            if (idBased) {
                                migrated = true;
                                continue;
                            }

                            inner: for (UserDefinedFunction function : functions) {
                                if (TextUtils.equals(function.getName(), orgValue)) {
                                    idBased = true;
                                    colNode.remove(targetName);
                                    colNode.addProperty(targetName, function.getId());
                                    break inner;
                                }
                            }

                            if (idBased) {
                                migrated = true;
                            }
                        }
                    }
                }
            }
        }
        // Nothing is written when no slot matched a user name, leaving the stored string as it
        // was.
        if (migrated) {
            PreferenceStore.INSTANCE.put(PreferenceKey.KEYPAD_DEFINITIONS, array.toString());
        }
    }

}
