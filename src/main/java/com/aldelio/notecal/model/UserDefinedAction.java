/*
 * Holds a user-defined action as three nullable strings (id, name and value) and moves it between
 * three forms: setters and getters, a Gson JsonObject for storage, and an Android Parcel. fromJson
 * reads each member through UserDefinedConstant.string, so a missing or JSON-null member becomes
 * null, and toJson writes the members back under the same keys. The Parcel constructor must read
 * in the same order that writeToParcel writes. isEquivalent ignores the id, so two copies with
 * different ids still match.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;


/**
 * A named command macro: text mixed with editor commands (UserDefinedActionCommand), run from a
 * keypad button. Stored as JSON under USER_DEFINED_ACTIONS; the id ties keypad buttons to it.
 */
public class UserDefinedAction implements Parcelable, UserDefinedExtension {
    private String id;
    private String name;
    private String value;

    public UserDefinedAction() {
    }

    /**
     * Reads id, name, value in the order writeToParcel writes them; reordering one side without
     * the other would shift every value into the wrong field.
     */
    public UserDefinedAction(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.value = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Same name and value, whatever the ids: an imported copy is equivalent to the stored one.
     */
    public boolean isEquivalent(UserDefinedAction other) {
        return other != null && TextUtils.equals(this.name, other.name) && TextUtils.equals(this.value, other.value);
    }

    public static UserDefinedAction fromJson(JsonObject json) {
        UserDefinedAction action = new UserDefinedAction();
        action.setId(UserDefinedConstant.string(json, "id"));
        action.setName(UserDefinedConstant.string(json, "name"));
        action.setValue(UserDefinedConstant.string(json, "value"));
        return action;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // addProperty with a null String stores JSON null, which fromJson reads back as null, so a
        // null field survives a JSON round trip.
        json.addProperty("id", this.id);
        json.addProperty("name", this.name);
        json.addProperty("value", this.value);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public static final Parcelable.Creator<UserDefinedAction> CREATOR = new Parcelable.Creator<UserDefinedAction>() {
        @Override
        public UserDefinedAction createFromParcel(Parcel source) {
            return new UserDefinedAction(source);
        }

        @Override
        public UserDefinedAction[] newArray(int size) {
            return new UserDefinedAction[size];
        }
    };
}
