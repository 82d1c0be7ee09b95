/*
 * Shared contract for every keypad kind: identity and placement (screen type, orientation, kind),
 * built-in and enabled flags, copying and JSON form, plus Parcelable and equivalence comparison.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.os.Parcelable;


public interface KeypadDefinition extends Parcelable, EquivalenceComparable<KeypadDefinition> {

    String getId();

    String getName();

    ScreenType getScreenType();

    KeypadOrientation getKeypadOrientation();

    KeypadType getKeypadType();

    boolean isBuiltin();

    boolean isEnabled();

    KeypadDefinition setEnabled(boolean enabled);

    KeypadDefinition copy();

    JsonObject toJson();

}
