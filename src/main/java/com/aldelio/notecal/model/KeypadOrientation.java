/*
 * Pairs each of the two keypad orientations with a label string resource and with the matching
 * Android Configuration orientation constant.
 */
package com.aldelio.notecal.model;

import android.content.res.Configuration;

import com.aldelio.notecal.R;

public enum KeypadOrientation {

    PORTRAIT(R.string.label_portrait_keypads, Configuration.ORIENTATION_PORTRAIT),
    LANDSCAPE(R.string.label_landscape_keypads, Configuration.ORIENTATION_LANDSCAPE);

    final int orientation;

    private KeypadOrientation(final int labelResource, final int orientation) {
        this.labelResource = labelResource;
        this.orientation = orientation;
    }

    private final int labelResource;

    public int getLabelResource() {
        return labelResource;
    }

    /**
     * Linear search over both constants; any other value, such as
     * Configuration.ORIENTATION_UNDEFINED, falls back to PORTRAIT.
     */
    public static KeypadOrientation fromConfigurationOrientation(final int configurationOrientation) {
        for (KeypadOrientation orientation : KeypadOrientation.values()) {
            if (orientation.orientation == configurationOrientation) {
                return orientation;
            }
        }
        return KeypadOrientation.PORTRAIT;
    }

}
