/*
 * Loads and saves which unit categories are enabled on the keypad, stored as a JSON array of
 * category name and enabled flag in the preference store. Loading keeps the stored order, appends
 * any category missing from the stored list as enabled, and resets the setting to defaults when it
 * cannot be read. filter then picks the enabled or the disabled categories from that list.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.UnitCategory;

public abstract class UnitCategoryManager {

    /**
     * Keeps list order; with isEnabled false it returns only the categories whose flag is off.
     */
    public static List<UnitCategory> filter(List<UnitCategoryPreference> source, boolean isEnabled) {
        List<UnitCategory> result = new ArrayList<>();
        for (UnitCategoryPreference item : source) {
            if (item.isEnabled() == isEnabled) {
                result.add(item.getUnitCategory());
            }
        }
        return result;
    }

    public static List<UnitCategoryPreference> load() {
        List<UnitCategoryPreference> result = new ArrayList<>();

        PreferenceStore pref = PreferenceStore.INSTANCE;
        String serializedPref = pref.getString(PreferenceKey.KEYPAD_UNIT_CATEGORIES);

        if (TextUtils.isEmpty(serializedPref)) {
            // With nothing stored, every category is enabled, in declaration order.
            for (UnitCategory category : UnitCategory.values()) {
                result.add(new UnitCategoryPreference(Objects.requireNonNull(category), true));
            }
        } else {
            try {
                JsonArray array = JsonParser.parseString(serializedPref).getAsJsonArray();

                HashSet<UnitCategory> defined = new HashSet<>();
                for (int i = 0; i < array.size(); i++) {
                    // fromJson returns null for a bad entry, so the getUnitCategory call below
                    // throws NullPointerException and the catch resets the whole setting.
                    UnitCategoryPreference item = UnitCategoryPreference.fromJson(array.get(i).getAsJsonObject());
                    result.add(item);
                    // Duplicate entries are both kept in result; the set only decides which
                    // categories still need appending.
                    defined.add(item.getUnitCategory());
                }

                // A stored array with one disabled entry yields that entry first, then every other
                // category enabled, in declaration order.
                for (UnitCategory category : UnitCategory.values()) {
                    if (!defined.contains(category)) {
                        result.add(new UnitCategoryPreference(Objects.requireNonNull(category), true));
                    }
                }
            } catch (Exception e) {
                // broken setting: reset it and load the defaults
                pref.remove(PreferenceKey.KEYPAD_UNIT_CATEGORIES);
                return load();
            }
        }
        return result;
    }

    public static void save(List<UnitCategoryPreference> unitCategoryPreferenceList) {
        JsonArray array = new JsonArray();
        for (UnitCategoryPreference pref : unitCategoryPreferenceList) {
            array.add(pref.toJson());
        }

        // Stores the list in its given order, which load then reproduces.
        PreferenceStore.INSTANCE.put(PreferenceKey.KEYPAD_UNIT_CATEGORIES, array.toString());
    }

    /**
     * Mutable entry: the category is fixed, while the enabled flag can be toggled before save.
     */
    public static class UnitCategoryPreference {
        private final UnitCategory category;
        private boolean enabled;

        public UnitCategoryPreference(UnitCategory category, boolean enabled) {
            this.category = category;
            this.enabled = enabled;
        }

        public static UnitCategoryPreference fromJson(JsonObject json) {
            try {
                // A missing key, a value of the wrong type or an unknown category name all end in
                // the catch and yield null.
                String category = json.get("category").getAsString();
                boolean enabled = json.get("enabled").getAsBoolean();
                return new UnitCategoryPreference(UnitCategory.valueOf(category), enabled);
            } catch (Exception e) {
                return null;
            }
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("category", this.category.name());
            json.addProperty("enabled", this.enabled);
            return json;
        }

        public UnitCategory getUnitCategory() {
            return this.category;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
