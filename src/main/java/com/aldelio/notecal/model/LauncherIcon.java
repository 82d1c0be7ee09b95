/*
 * Lists the selectable launcher icons, each pairing a drawable resource id with a lowercase name
 * string.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

public enum LauncherIcon {
    /**
     * Each name string is spelled exactly like the R.drawable entry it is paired with.
     */
    ORIGINAL_BLUE(R.drawable.original_launcher_blue, "original_launcher_blue"),
    ORIGINAL_EMERALD(R.drawable.original_launcher_emerald, "original_launcher_emerald"),
    ORIGINAL_GREEN(R.drawable.original_launcher_green, "original_launcher_green"),
    DEFAULT_BLUE(R.drawable.default_launcher_blue, "default_launcher_blue"),
    DEFAULT_BROWN(R.drawable.default_launcher_brown, "default_launcher_brown"),
    DEFAULT_DARK(R.drawable.default_launcher_dark, "default_launcher_dark"),
    DEFAULT_GREEN(R.drawable.default_launcher_green, "default_launcher_green"),
    DEFAULT_LIGHT_GREEN(R.drawable.default_launcher_light_green, "default_launcher_light_green"),
    DEFAULT_LIME(R.drawable.default_launcher_lime, "default_launcher_lime"),
    DEFAULT_ORANGE(R.drawable.default_launcher_orange, "default_launcher_orange"),
    DEFAULT_PINK(R.drawable.default_launcher_pink, "default_launcher_pink"),
    DEFAULT_PURPLE(R.drawable.default_launcher_purple, "default_launcher_purple"),
    DEFAULT_TEAL(R.drawable.default_launcher_teal, "default_launcher_teal");

    private final int resourceId;
    /**
     * This field does not replace Enum.name(): name() still returns the constant, such as
     * ORIGINAL_BLUE, while getName() returns this lowercase string, such as
     * original_launcher_blue.
     */
    private final String name;

    LauncherIcon(final int resourceId, final String name) {
        this.resourceId = resourceId;
        this.name = name;
    }

    /**
     * @return the resourceId
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

}
