/*
 * Persists the user's defined constants as one JSON array string under a single preference key,
 * with load parsing it into a list, save replacing it wholesale, and isDefined scanning a freshly
 * loaded list for a name.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public abstract class UserDefinedConstantManager {

    public static boolean exist() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_CONSTANTS);
        // True for any stored non-empty text, including the "[]" that saving an empty list writes.
        return !TextUtils.isEmpty(json);
    }

    public static boolean isDefined(String title) {
        // Reads and parses the stored list on every call; nothing is cached between calls.
        List<UserDefinedConstant> userDefinedConstantList = load();
        for (UserDefinedConstant userDefinedConstant : userDefinedConstantList) {
            if (TextUtils.equals(userDefinedConstant.getName(), title)) {
                return true;
            }
        }

        return false;
    }

    public static List<UserDefinedConstant> load() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_CONSTANTS);
        return load(json);
    }

    /**
     * Null or empty input gives an empty list. A JsonParseException is swallowed, returning whatever
     * items were added before it; other exceptions propagate.
     */
    public static List<UserDefinedConstant> load(String json) {
        List<UserDefinedConstant> result = new ArrayList<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                JsonArray rootArray = JsonParser.parseString(json).getAsJsonArray();

                for (int i = 0; i < rootArray.size(); i++) {
                    // Items are added in array order, the same order save wrote them.
                    result.add(UserDefinedConstant.fromJson(rootArray.get(i).getAsJsonObject()));
                }
            } catch (JsonParseException e) {
                // just ignore
            }
        }

        return result;
    }

    public static void save(List<UserDefinedConstant> list) {
        JsonArray json = new JsonArray();
        for (UserDefinedConstant userDefinedConstant : list) {
            json.add(userDefinedConstant.toJson());
        }

        // Replaces the whole stored value; there is no per-item update.
        PreferenceStore.put(PreferenceKey.USER_DEFINED_CONSTANTS, json.toString());
    }
}
