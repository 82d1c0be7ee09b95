package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.UserDefinedFunctionFinder;

/**
 * Static helpers over the JSON array stored under USER_DEFINED_FUNCTIONS. Saving also refreshes
 * the functions that notes call.
 */
public abstract class UserDefinedFunctionManager {

    /**
     * True whenever anything is stored, including an empty saved array.
     */
    public static boolean exist() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_FUNCTIONS);
        return !TextUtils.isEmpty(json);
    }

    /**
     * Loads and parses the whole stored list on every call. Names must match exactly.
     */
    public static boolean isDefined(String title) {
        List<UserDefinedFunction> userDefinedFunctionList = load();
        for (UserDefinedFunction userDefinedFunction : userDefinedFunctionList) {
            if (TextUtils.equals(userDefinedFunction.getName(), title)) {
                return true;
            }
        }

        return false;
    }

    public static List<UserDefinedFunction> load() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_FUNCTIONS);
        return load(json);
    }

    /**
     * Null or empty input gives an empty list. A JsonParseException is swallowed, returning whatever
     * items were added before it; other exceptions propagate.
     */
    public static List<UserDefinedFunction> load(String json) {
        List<UserDefinedFunction> result = new ArrayList<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                JsonArray rootArray = JsonParser.parseString(json).getAsJsonArray();

                for (int i = 0; i < rootArray.size(); i++) {
                    result.add(UserDefinedFunction.fromJson(rootArray.get(i).getAsJsonObject()));
                }
            } catch (JsonParseException e) {
                // just ignore
            }
        }

        return result;
    }

    /**
     * Replaces the stored list as a whole, keeping the list's order.
     */
    public static void save(List<UserDefinedFunction> list) {
        JsonArray json = new JsonArray();
        for (UserDefinedFunction userDefinedFunction : list) {
            json.add(userDefinedFunction.toJson());
        }

        PreferenceStore.put(PreferenceKey.USER_DEFINED_FUNCTIONS, json.toString());
        UserDefinedFunctionFinder.reload();
    }
    /**
     * Stores one function: a function without an id is added under a new id, any other replaces
     * the stored function with its id (or is added when none has it).
     */
    public static void save(UserDefinedFunction function) {
        List<UserDefinedFunction> list = load();
        if (TextUtils.isEmpty(function.getId())) {
            function.setId(UUID.randomUUID().toString());
        }
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), function.getId())) {
                list.set(i, function);
                replaced = true;
            }
        }
        if (!replaced) {
            list.add(function);
        }
        save(list);
    }
}
