package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CanvasZHelper;
import unnamed.JsonArray2;
import unnamed.JsonParseError;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Static helpers over the JSON array stored under USER_DEFINED_LISTS.
 */
public abstract class UserDefinedListManager {

    /**
     * True whenever anything is stored, including an empty saved array.
     */
    public static boolean exist() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_LISTS);
        return !TextUtils.isEmpty(json);
    }

    /**
     * Loads and parses the whole stored list on every call. Names must match exactly.
     */
    public static boolean isDefined(String title) {
        List<UserDefinedList> userDefinedListList = load();
        for (UserDefinedList userDefinedList : userDefinedListList) {
            if (TextUtils.equals(userDefinedList.getName(), title)) {
                return true;
            }
        }

        return false;
    }

    public static List<UserDefinedList> load() {
        String json = PreferenceStore.getString(PreferenceKey.USER_DEFINED_LISTS);
        return load(json);
    }

    /**
     * Null or empty input gives an empty list. A JsonParseError is swallowed, returning whatever
     * items were added before it; other exceptions propagate.
     */
    public static List<UserDefinedList> load(String json) {
        List<UserDefinedList> result = new ArrayList<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                JsonArray2 rootArray = CanvasZHelper.parse(json).asArray();

                for (int i = 0; i < rootArray.elements.size(); i++) {
                    result.add(UserDefinedList.fromJson(rootArray.get(i).asObject()));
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
    public static void save(List<UserDefinedList> list) {
        JsonArray2 json = new JsonArray2();
        for (UserDefinedList userDefinedList : list) {
            json.add(userDefinedList.toJson());
        }

        PreferenceStore.putString(PreferenceKey.USER_DEFINED_LISTS, json.toString());
    }
}
