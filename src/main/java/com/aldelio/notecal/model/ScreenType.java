package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

/**
 * Screen size class, read from the string resource screen_type_from_resource, which the
 * sw600dp and sw720dp resource folders override. It decides the keypad's column count.
 */
public enum ScreenType {
    PHONE,
    TABLET_7,
    TABLET_10;

    /**
     * An unknown or missing name gives PHONE.
     */
    public static ScreenType fromString(String name) {
        for (ScreenType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return PHONE;
    }

    public static ScreenType getType() {
        return fromString(ResourceStrings.getString(R.string.screen_type_from_resource));
    }

    public boolean isTablet() {
        return this != PHONE;
    }
}
