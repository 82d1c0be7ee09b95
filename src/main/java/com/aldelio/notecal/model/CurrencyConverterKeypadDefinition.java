/*
 * Describes the built-in currency converter keypad for one screen type and orientation, and moves
 * that description through JSON and Android parcels. Six shared constants cover PHONE, TABLET_7
 * and TABLET_10 in both orientations and are what getBuiltinDefinition returns. fromJson and the
 * parcel constructor build fresh instances instead. The id is never read from input: both
 * constructors derive it from the orientation, so it always matches getKeypadOrientation. Only the
 * enabled flag can change after construction.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;

import unnamed.DisplayUtils2;
import unnamed.Logger3;
import unnamed.ResourceStrings;
import unnamed.JsonMembers;

public final class CurrencyConverterKeypadDefinition implements KeypadDefinition
{
    /**
     * All six constants start disabled and are shared, so setEnabled on one changes it in place
     * and every holder of that constant sees the new flag.
     */
    public static final CurrencyConverterKeypadDefinition PHONE_PORTRAIT = new CurrencyConverterKeypadDefinition(false, ScreenType.PHONE, KeypadOrientation.PORTRAIT);
    public static final CurrencyConverterKeypadDefinition PHONE_LANDSCAPE = new CurrencyConverterKeypadDefinition(false, ScreenType.PHONE, KeypadOrientation.LANDSCAPE);
    public static final CurrencyConverterKeypadDefinition TABLET7_PORTRAIT = new CurrencyConverterKeypadDefinition(false, ScreenType.TABLET_7, KeypadOrientation.PORTRAIT);
    public static final CurrencyConverterKeypadDefinition TABLET7_LANDSCAPE = new CurrencyConverterKeypadDefinition(false, ScreenType.TABLET_7, KeypadOrientation.LANDSCAPE);
    public static final CurrencyConverterKeypadDefinition TABLET10_PORTRAIT = new CurrencyConverterKeypadDefinition(false, ScreenType.TABLET_10, KeypadOrientation.PORTRAIT);
    public static final CurrencyConverterKeypadDefinition TABLET10_LANDSCAPE = new CurrencyConverterKeypadDefinition(false, ScreenType.TABLET_10, KeypadOrientation.LANDSCAPE);

    private static final String KEYPAD_ID_PORTRAIT = "CURRENCY_CONVERTER_PAD";
    private static final String KEYPAD_ID_LANDSCAPE = "CURRENCY_CONVERTER_PAD_LANDSCAPE";

    /**
     * These are the only two ids this class ever assigns, portrait first.
     */
    public static final String[] RESERVED_KEYPAD_IDS = {KEYPAD_ID_PORTRAIT, KEYPAD_ID_LANDSCAPE};

    private boolean enabled ;
    private final ScreenType screenType;
    private final String id;
    private final KeypadOrientation keypadOrientation;

    public static final Parcelable.Creator<CurrencyConverterKeypadDefinition> CREATOR = new Parcelable.Creator<CurrencyConverterKeypadDefinition>() {
        public CurrencyConverterKeypadDefinition createFromParcel(Parcel in) {
            return new CurrencyConverterKeypadDefinition(in);
        }

        public CurrencyConverterKeypadDefinition[] newArray(int size) {
            return new CurrencyConverterKeypadDefinition[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them: the enabled byte, the screen type
     * name, then the orientation. A null orientation becomes PORTRAIT. An unknown screen type name
     * makes valueOf throw IllegalArgumentException.
     */
    public CurrencyConverterKeypadDefinition(Parcel src)
    {
        this.enabled = src.readByte() != 0;
        this.screenType = ScreenType.valueOf(src.readString());
        KeypadOrientation o = (KeypadOrientation) src.readSerializable();
        this.keypadOrientation = (o == null) ? KeypadOrientation.PORTRAIT : o;
        if (this.keypadOrientation == KeypadOrientation.PORTRAIT) {
            this.id = KEYPAD_ID_PORTRAIT;
        }
        else {
            this.id = KEYPAD_ID_LANDSCAPE;
        }
    }

    private CurrencyConverterKeypadDefinition(boolean enabled, ScreenType screenType, KeypadOrientation keypadOrientation)
    {
        this.enabled = enabled;
        this.screenType = screenType;
        this.keypadOrientation = keypadOrientation;
        if (this.keypadOrientation == KeypadOrientation.PORTRAIT) {
            this.id = KEYPAD_ID_PORTRAIT;
        }
        else {
            this.id = KEYPAD_ID_LANDSCAPE;
        }
    }

    /**
     * Missing members fall back to enabled false, PORTRAIT, and the screen type DisplayUtils2
     * reports for the activity. Any stored id member is ignored. For example,
     * {"keypadOrientation":"LANDSCAPE"} where DisplayUtils2 reports PHONE gives a disabled
     * PHONE/LANDSCAPE definition with id CURRENCY_CONVERTER_PAD_LANDSCAPE.
     */
    public static CurrencyConverterKeypadDefinition fromJson(Activity context, JsonObject src)
    {
        boolean enabled = JsonMembers.getBoolean(src, "enabled", false);

        KeypadOrientation keypadOrientation = KeypadOrientation.PORTRAIT;
        if (src.has("keypadOrientation")) {
            keypadOrientation = KeypadOrientation.valueOf(JsonMembers.getString(src, "keypadOrientation"));
        }

        ScreenType currentScreenType = DisplayUtils2.getScreenType(context);
        ScreenType screenType = currentScreenType;
        if (JsonMembers.hasScreenType(src)) {
            screenType = ScreenType.valueOf(JsonMembers.getString(src, "screenType"));
        }

        return new CurrencyConverterKeypadDefinition(enabled, screenType, keypadOrientation);
    }

    /**
     * Maps an id and screen type back to the shared constant; for example,
     * CURRENCY_CONVERTER_PAD_LANDSCAPE with TABLET_7 gives TABLET7_LANDSCAPE. Any other id, or a
     * screen type outside the three cases, falls through the switches to a report and a null
     * result, so callers must handle null.
     */
    public static CurrencyConverterKeypadDefinition getBuiltinDefinition(String id, ScreenType screenType)
    {
        if (id.equals(KEYPAD_ID_PORTRAIT)) {
            switch (screenType) {
                case PHONE: return PHONE_PORTRAIT;
                case TABLET_7: return TABLET7_PORTRAIT;
                case TABLET_10: return TABLET10_PORTRAIT;
            }
        }

        else if (id.equals(KEYPAD_ID_LANDSCAPE)) {
            switch (screenType) {
                case PHONE: return PHONE_LANDSCAPE;
                case TABLET_7: return TABLET7_LANDSCAPE;
                case TABLET_10: return TABLET10_LANDSCAPE;
            }
        }

        Logger3.report("Unexpected id: ", id, " for screenType: ", screenType);
        return null;
    }

    @Override
    public KeypadDefinition copy()
    {
        throw new UnsupportedOperationException("");
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    @Override
    public KeypadOrientation getKeypadOrientation()
    {
        return this.keypadOrientation;
    }

    @Override
    public KeypadType getKeypadType()
    {
        return KeypadType.CURRENCY_CONVERTER_PAD;
    }

    @Override
    public String getName()
    {
        return ResourceStrings.getString(R.string.keypad_name_currency_converter);
    }

    @Override
    public ScreenType getScreenType()
    {
        return this.screenType;
    }

    @Override
    public boolean isBuiltin()
    {
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Compares orientation and screen type only. The enabled flag is ignored, and id needs no
     * check because it follows orientation.
     */
    @Override
    public boolean isEquivalent(KeypadDefinition rhs)
    {
        if (rhs instanceof CurrencyConverterKeypadDefinition == false) {
            return false;
        }

        if (this.getKeypadOrientation() != rhs.getKeypadOrientation()) {
            return false;
        }

        if (this.getScreenType()!= rhs.getScreenType()) {
            return false;
        }

        return true;
    }

    /**
     * Mutates this instance and returns it rather than a copy.
     */
    @Override
    public KeypadDefinition setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }

    /**
     * The id is written here, but fromJson does not read it back; it is recomputed from
     * keypadOrientation.
     */
    @Override
    public JsonObject toJson()
    {
        JsonObject v = new JsonObject();
        v.addProperty("keypadType", KeypadType.CURRENCY_CONVERTER_PAD.name());
        v.addProperty("screenType", this.screenType.name());
        v.addProperty("id", this.id);
        v.addProperty("enabled", this.enabled);

        v.addProperty("keypadOrientation", this.keypadOrientation.name());

        return v;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor. The id is not written because
     * it is derived again on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.screenType.name());
        dest.writeSerializable(this.keypadOrientation);
    }
}
