/*
 * load rebuilds the toolbar list by reading the stored JSON in its saved order, then appending
 * each enum constant it did not name. save writes the whole list back in list order, so a saved
 * list loads again in the same order.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's toolbar commands as the toolbar editor stores them: order and visibility, in
 * the same "action"/"visible" JSON shape as the side menu's sections. Commands missing from the
 * stored list follow in their default order, shown.
 */
public final class ToolbarItemStore {

    private ToolbarItemStore() {
    }

    public static List<ActionMenuDefinition> load() {
        ArrayList<ActionMenuDefinition> definitions = new ArrayList<>();
        // Starts as every constant in declaration order; each stored action is removed, leaving
        // only the unnamed ones.
        ArrayList<ToolbarMenuAction> remaining = new ArrayList<>(java.util.Arrays.asList(ToolbarMenuAction.values()));
        String json = PreferenceStore.getString(PreferenceKey.TOOLBAR_DEFINITIONS);
        if (!TextUtils.isEmpty(json)) {
            // Example: stored [{"action":"FIND","visible":false}] gives FIND hidden first, then
            // UNDO, REDO, SAVE_AS and the rest through EXIT.
            for (com.google.gson.JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject object = element.getAsJsonObject();
                // valueOf throws IllegalArgumentException on a name no constant has, and nothing
                // here catches it.
                ActionMenuDefinition definition = new ActionMenuDefinition(ToolbarMenuAction.valueOf(object.get("action").getAsString()));
                definition.visible = object.get("visible").getAsBoolean();
                definitions.add(definition);
                // A duplicated stored action is added twice; the second remove finds nothing and
                // does nothing.
                remaining.remove(definition.action);
            }
        }
        for (ToolbarMenuAction action : remaining) {
            definitions.add(new ActionMenuDefinition(action));
        }
        return definitions;
    }

    public static void save(List definitions) {
        JsonArray array = new JsonArray();
        for (ActionMenuDefinition definition : (List<ActionMenuDefinition>) definitions) {
            JsonObject object = new JsonObject();
            // The constant's name is stored so that valueOf in load can map it back; renaming a
            // constant breaks lists already saved.
            object.addProperty("action", definition.action.name());
            object.addProperty("visible", definition.visible);
            array.add(object);
        }
        PreferenceStore.put(PreferenceKey.TOOLBAR_DEFINITIONS, array.toString());
    }
}
