package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CanvasZHelper;
import unnamed.JsonArray2;
import unnamed.JsonParseError;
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
     * Null or empty input gives an empty list. A JsonParseError is swallowed, returning whatever
     * items were added before it; other exceptions propagate.
     */
    public static List<UserDefinedFunction> load(String json) {
        List<UserDefinedFunction> result = new ArrayList<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                JsonArray2 rootArray = CanvasZHelper.parse(json).asArray();

                for (int i = 0; i < rootArray.elements.size(); i++) {
                    result.add(UserDefinedFunction.fromJson(rootArray.get(i).asObject()));
                }
            } catch (JsonParseError e) {
                // just ignore
            }
        }

        return result;
    }

    /**
     * Replaces the stored list as a whole, keeping the list's order.
     */
    public static void save(List<UserDefinedFunction> list) {
        JsonArray2 json = new JsonArray2();
        for (UserDefinedFunction userDefinedFunction : list) {
            json.add(userDefinedFunction.toJson());
        }

        PreferenceStore.putString(PreferenceKey.USER_DEFINED_FUNCTIONS, json.toString());
        UserDefinedFunctionFinder.reload();
    }
}
