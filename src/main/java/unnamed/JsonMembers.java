/*
 * Each reader treats an absent member and a JSON null the same way and returns a default. Present
 * values are converted with Gson's getAs methods.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the members of a stored keypad definition; a missing or null member gives the default.
 */
public final class JsonMembers {
    private JsonMembers() {
    }

    public static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * defaultValue is unboxed to boolean, so a null default fails whenever the member is missing.
     */
    public static boolean getBoolean(JsonObject json, String key, Boolean defaultValue) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? defaultValue : element.getAsBoolean();
    }

    /**
     * A missing or null member reads as 0.
     */
    public static int getInt(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    /**
     * A screenType that is present but JSON null counts as absent.
     */
    public static boolean hasScreenType(JsonObject json) {
        return getString(json, "screenType") != null;
    }
}
