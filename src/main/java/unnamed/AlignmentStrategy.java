/*
 * Loads, saves and filters the side menu items, and switches whether a window's content fits
 * inside the system bars. getSideMenuItems reads a JSON array of {"action","visible"} objects from
 * preferences, the same format saveSideMenuItems writes, and passes its result through
 * filterVisibleItems. setDecorFitsSystemWindows picks a code path by SDK level.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sidemenu.ActionSideMenuItem;
import sidemenu.SideMenuAction;

/**
 * The app's helpers of this multi-role class (its SDK roles stand in AlignmentStrategyOther): the
 * status bar mode of the screens and the stored side menu items.
 */
public abstract class AlignmentStrategy {

    /**
     * With no stored JSON, every SideMenuAction is returned in enum order and shown; otherwise the
     * stored order is kept.
     */
    public static List getSideMenuItems() {
        final String jsonString = PreferenceStore.getString(PreferenceKey.SIDE_MENU_DEFINITIONS);
        if (TextUtils.isEmpty(jsonString)) {
            final ArrayList items = new ArrayList<>();
            final SideMenuAction[] values = SideMenuAction.values();
            for (int i = 0; i < values.length; i++) {
                items.add(new ActionSideMenuItem(values[i], true));
            }
            return filterVisibleItems(items);
        }
        final ArrayList items = new ArrayList<>();
        try {
            final ArrayList remainingCategories = new ArrayList<>(Arrays.asList(SideMenuAction.values()));
            final JsonArray array = JsonParser.parseString(jsonString).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                final JsonObject object = array.get(i).getAsJsonObject();
                // valueOf throws for a name that is not a SideMenuAction, which sends the whole
                // list to the catch below.
                final SideMenuAction category = SideMenuAction.valueOf(object.get("action").getAsString());
                // A missing "visible" key counts as hidden, so an entry like {"action":"X"} yields
                // a hidden item.
                final boolean visible = object.has("visible") && object.get("visible").getAsBoolean();
                final ActionSideMenuItem item = new ActionSideMenuItem(category, visible);
                items.add(item);
                // remove drops one occurrence only, so a stored action listed twice stays twice in
                // items.
                remainingCategories.remove(item.action);
            }
            // Categories missing from the stored list are appended in enum order, shown.
            if (!remainingCategories.isEmpty()) {
                for (SideMenuAction category : (ArrayList<SideMenuAction>) remainingCategories) {
                    items.add(new ActionSideMenuItem(category, true));
                }
            }
        } catch (Exception ignored) {
            // Stored definitions are unreadable: drop them and fall back to the defaults.
            PreferenceStore.remove(PreferenceKey.SIDE_MENU_DEFINITIONS);
            // Any parse or cast failure discards all stored items, not just the bad entry, and the
            // list is rebuilt from scratch.
            return getSideMenuItems();
        }
        return filterVisibleItems(items);
    }

    /**
     * List order is saved as given and becomes the menu order on the next getSideMenuItems call.
     */
    public static void saveSideMenuItems(final ArrayList<ActionSideMenuItem> items) {
        final JsonArray array = new JsonArray();
        for (final ActionSideMenuItem item : items) {
            final JsonObject object = new JsonObject();
            object.addProperty("action", item.action.name());
            object.addProperty("visible", item.visible);
            array.add(object);
        }
        PreferenceStore.put(PreferenceKey.SIDE_MENU_DEFINITIONS, array.toString());
    }

    public static void setDecorFitsSystemWindows(final Window window, final boolean decorFitsSystemWindows) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // API 35 and above return early, so the API 30 branch runs only for levels 30 to 34.
        if (sdkInt >= 35) {
            CompatUtils.applyOnApi35(window, decorFitsSystemWindows);
            return;
        }
        if (sdkInt >= 30) {
            CompatUtils.applyOnApi30(window, decorFitsSystemWindows);
        } else {
            final View decorView = window.getDecorView();
            final int uiOptions = decorView.getSystemUiVisibility();
            final int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Only the three layout flags change and other visibility bits are kept: fitting
            // clears them, while not fitting sets them so content is laid out as if the status and
            // navigation bars were absent.
            decorView.setSystemUiVisibility(
                decorFitsSystemWindows ? (uiOptions & ~layoutFlags) : (uiOptions | layoutFlags)
            );
        }
    }

    /**
     * When the tutorial is not hidden, the same list object is returned unchanged; otherwise a new
     * list without the TUTORIAL items is built.
     */
    public static List filterVisibleItems(ArrayList items) {
        if (!CalcNoteApplication.getInstance().isTutorialHidden()) {
            return items;
        }
        ArrayList visibleItems = new ArrayList<>();
        for (ActionSideMenuItem item : (ArrayList<ActionSideMenuItem>) items) {
            if (item.action == SideMenuAction.TUTORIAL) {
                continue;
            }
            visibleItems.add(item);
        }
        return visibleItems;
    }
}
