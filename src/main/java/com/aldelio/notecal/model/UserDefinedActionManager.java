/*
 * Loads and saves the user's defined actions as one JSON array string kept under a single
 * preference key. load reads and parses that string, save replaces it wholesale with the
 * serialised list, and isDefined loads the full list on each call to look for a name.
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

public abstract class UserDefinedActionManager {

    public static boolean exist() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_ACTIONS);
        // Checks only that the stored string is non-empty, so after saving an empty list, which
        // stores "[]", this still returns true.
        return !TextUtils.isEmpty(json);
    }

    public static boolean isDefined(String title) {
        List<UserDefinedAction> userDefinedActionList = load();
        for (UserDefinedAction userDefinedAction : userDefinedActionList) {
            // TextUtils.equals treats two nulls as equal, so a null title matches an action whose
            // name is null.
            if (TextUtils.equals(userDefinedAction.getName(), title)) {
                return true;
            }
        }

        return false;
    }

    public static List<UserDefinedAction> load() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_ACTIONS);
        return load(json);
    }

    /**
     * Null or empty input gives an empty list. A JsonParseException is swallowed, returning whatever
     * items were added before it; other exceptions propagate.
     */
    public static List<UserDefinedAction> load(String json) {
        List<UserDefinedAction> result = new ArrayList<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                JsonArray rootArray = JsonParser.parseString(json).getAsJsonArray();

                for (int i = 0; i < rootArray.size(); i++) {
                    result.add(UserDefinedAction.fromJson(rootArray.get(i).getAsJsonObject()));
                }
            } catch (JsonParseException e) {
                // just ignore
            }
        }

        return result;
    }

    public static void save(List<UserDefinedAction> list) {
        JsonArray json = new JsonArray();
        for (UserDefinedAction userDefinedAction : list) {
            json.add(userDefinedAction.toJson());
        }

        // Overwrites the previous value; items are stored in list order, which load reproduces.
        PreferenceStore.put(PreferenceKey.USER_DEFINED_ACTIONS, json.toString());
    }
}
