/*
 * Describes the built-in unit converter keypad for one screen type and orientation, as a
 * KeypadDefinition that can travel in a Parcel and be stored as JSON. Six shared instances cover
 * each pairing of PHONE, TABLET_7 and TABLET_10 with portrait and landscape, and
 * getBuiltinDefinition maps an id plus screen type back to one of them. Neither constructor takes
 * an id: both derive it from the orientation, so portrait gives "UNIT_CONVERTER_PAD" and any other
 * orientation gives the landscape id. Only the enabled flag can change after construction.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;

import unnamed.Logger3;
import unnamed.DisplayUtils2;
import unnamed.ResourceStrings;
import unnamed.JsonMembers;

public final class UnitConverterKeypadDefinition implements KeypadDefinition {

  private boolean enabled;
  private final ScreenType screenType;
  private final KeypadOrientation keypadOrientation;
  private final String id;

  /**
   * Used for the six shared instances and by fromJson; its id branch must stay in step with the
   * one in the Parcel constructor.
   */
  private UnitConverterKeypadDefinition(boolean enabled, ScreenType screenType, KeypadOrientation keypadOrientation) {
    this.enabled = enabled;
    this.screenType = screenType;
    this.keypadOrientation = keypadOrientation;

    if (this.keypadOrientation == KeypadOrientation.PORTRAIT) {
      this.id = "UNIT_CONVERTER_PAD";
    } else {
      this.id = "UNIT_CONVERTER_PAD_LANDSCAPE";
    }
  }

  /**
   * All six shared instances start disabled, and since setEnabled mutates in place, enabling one
   * changes it for every caller holding that reference.
   */
  public static final UnitConverterKeypadDefinition PHONE_PORTRAIT = new UnitConverterKeypadDefinition(false, ScreenType.PHONE, KeypadOrientation.PORTRAIT);
  public static final UnitConverterKeypadDefinition PHONE_LANDSCAPE = new UnitConverterKeypadDefinition(false, ScreenType.PHONE, KeypadOrientation.LANDSCAPE);
  public static final UnitConverterKeypadDefinition TABLET7_PORTRAIT = new UnitConverterKeypadDefinition(false, ScreenType.TABLET_7, KeypadOrientation.PORTRAIT);
  public static final UnitConverterKeypadDefinition TABLET7_LANDSCAPE = new UnitConverterKeypadDefinition(false, ScreenType.TABLET_7, KeypadOrientation.LANDSCAPE);
  public static final UnitConverterKeypadDefinition TABLET10_PORTRAIT = new UnitConverterKeypadDefinition(false, ScreenType.TABLET_10, KeypadOrientation.PORTRAIT);
  public static final UnitConverterKeypadDefinition TABLET10_LANDSCAPE = new UnitConverterKeypadDefinition(false, ScreenType.TABLET_10, KeypadOrientation.LANDSCAPE);

  public static final String[] RESERVED_KEYPAD_IDS = new String[]{ "UNIT_CONVERTER_PAD", "UNIT_CONVERTER_PAD_LANDSCAPE" };

  public static final Parcelable.Creator<UnitConverterKeypadDefinition> CREATOR = new Creator<UnitConverterKeypadDefinition>() {

    @Override
    public UnitConverterKeypadDefinition createFromParcel(Parcel source) {
      return new UnitConverterKeypadDefinition(source);
    }

    @Override
    public UnitConverterKeypadDefinition[] newArray(int size) {
      return new UnitConverterKeypadDefinition[size];
    }
  };

  /**
   * Reads in the order writeToParcel writes: a byte for enabled, the screen type name, then the
   * orientation as a Serializable; an unknown screen type name makes valueOf throw
   * IllegalArgumentException, and a null orientation falls back to PORTRAIT.
   */
  public UnitConverterKeypadDefinition(Parcel parcel) {
    this.enabled = parcel.readByte() != 0;
    this.screenType = ScreenType.valueOf(parcel.readString());
    KeypadOrientation keypadOrientationInParcel = (KeypadOrientation) parcel.readSerializable();
    if (keypadOrientationInParcel != null) {
      this.keypadOrientation = keypadOrientationInParcel;
    } else {
      this.keypadOrientation = KeypadOrientation.PORTRAIT;
    }

    if (this.keypadOrientation == KeypadOrientation.PORTRAIT) {
      this.id = "UNIT_CONVERTER_PAD";
    } else {
      this.id = "UNIT_CONVERTER_PAD_LANDSCAPE";
    }
  }

  @Override
  public boolean isBuiltin() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public KeypadDefinition setEnabled(boolean enabled) {
    // Returns this rather than a copy, so the change is seen by every holder of this instance.
    this.enabled = enabled;
    return this;
  }

  @Override
  public ScreenType getScreenType() {
    return this.screenType;
  }

  @Override
  public KeypadOrientation getKeypadOrientation() {
    return this.keypadOrientation;
  }

  @Override
  public KeypadType getKeypadType() {
    return KeypadType.UNIT_CONVERTER_PAD;
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public String getName() {
    return ResourceStrings.getString(R.string.keypad_name_unit_converter);
  }

  @Override
  public KeypadDefinition copy() {
    // Always throws, so this interface method never yields a copy of this definition.
    throw new UnsupportedOperationException("");
  }

  @Override
  public boolean isEquivalent(KeypadDefinition other) {
    // Compares only orientation and screen type; the enabled flag is ignored, so a disabled and an
    // enabled definition for the same screen count as equivalent.
    if (!(other instanceof UnitConverterKeypadDefinition)) {
      return false;
    }

    return this.getKeypadOrientation() == other.getKeypadOrientation()
        && this.getScreenType() == other.getScreenType();
  }

  @Override
  public JsonObject toJson() {
    JsonObject json = new JsonObject();
    json.addProperty("keypadType", KeypadType.UNIT_CONVERTER_PAD.name());
    json.addProperty("screenType", this.screenType.name());
    // fromJson does not read "id" back; it recomputes the id from keypadOrientation, so the two
    // cannot disagree after a round trip.
    json.addProperty("id", this.id);
    json.addProperty("enabled", this.enabled);
    json.addProperty("keypadOrientation", this.keypadOrientation.name());
    return json;
  }

  /**
   * Builds a new instance rather than returning a shared one. A missing keypadOrientation gives
   * PORTRAIT, and a name that is not a KeypadOrientation constant makes valueOf throw.
   */
  public static UnitConverterKeypadDefinition fromJson(Activity activity, JsonObject json) {
    boolean enabled = JsonMembers.getBoolean(json, "enabled", false);
    KeypadOrientation keypadOrientation = KeypadOrientation.PORTRAIT;
    if (json.has("keypadOrientation")) {
      keypadOrientation = KeypadOrientation.valueOf(json.get("keypadOrientation").getAsString());
    }

    // The activity's screen type is the default and is replaced when the JSON carries a screen
    // type.
    ScreenType screenType = DisplayUtils2.getScreenType(activity);
    if (JsonMembers.hasScreenType(json)) {
      screenType = ScreenType.valueOf(JsonMembers.getString(json, "screenType"));
    }

    return new UnitConverterKeypadDefinition(enabled, screenType, keypadOrientation);
  }

  /**
   * Maps an id and screen type to a shared instance, e.g. ("UNIT_CONVERTER_PAD_LANDSCAPE",
   * TABLET_7) gives TABLET7_LANDSCAPE; keypadId must be non-null, since equals is called on it.
   */
  public static UnitConverterKeypadDefinition getBuiltinDefinition(String keypadId, ScreenType screenType) {
    if (keypadId.equals("UNIT_CONVERTER_PAD")) {
      switch (screenType) {
        case PHONE:
          return UnitConverterKeypadDefinition.PHONE_PORTRAIT;
        case TABLET_7:
          return UnitConverterKeypadDefinition.TABLET7_PORTRAIT;
        case TABLET_10:
          return UnitConverterKeypadDefinition.TABLET10_PORTRAIT;
        default:
          break;
      }
    } else if (keypadId.equals("UNIT_CONVERTER_PAD_LANDSCAPE")) {
      switch (screenType) {
        case PHONE:
          return UnitConverterKeypadDefinition.PHONE_LANDSCAPE;
        case TABLET_7:
          return UnitConverterKeypadDefinition.TABLET7_LANDSCAPE;
        case TABLET_10:
          return UnitConverterKeypadDefinition.TABLET10_LANDSCAPE;
        default:
          break;
      }
    }

    // Reached for any other id or a screen type outside the three handled cases; the mismatch is
    // reported and null is returned, so callers must handle null.
    Logger3.report("Unexpected id: ", keypadId, " for screenType: ", screenType);
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in the Parcel constructor; enabled is stored as one
    // byte, 1 for true and 0 for false.
    dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    dest.writeString(this.screenType.name());
    dest.writeSerializable(this.keypadOrientation);
  }
}
