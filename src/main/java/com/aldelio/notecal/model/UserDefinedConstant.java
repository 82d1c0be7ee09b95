package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * A named value the user defines once and then types by name in a note or puts on a keypad
 * button. Stored as JSON under USER_DEFINED_CONSTANTS; the id ties keypad buttons to it.
 */
public class UserDefinedConstant implements Parcelable, UserDefinedExtension {
    private String id;
    private String name;
    private String value;

    public UserDefinedConstant() {
    }

    public UserDefinedConstant(Parcel in) {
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
    public boolean isEquivalent(UserDefinedConstant other) {
        return other != null && TextUtils.equals(this.name, other.name) && TextUtils.equals(this.value, other.value);
    }

    /**
     * The member as text, or null when it is missing or null.
     */
    static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public static UserDefinedConstant fromJson(JsonObject json) {
        UserDefinedConstant constant = new UserDefinedConstant();
        constant.setId(string(json, "id"));
        constant.setName(string(json, "name"));
        constant.setValue(string(json, "value"));
        return constant;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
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

    public static final Parcelable.Creator<UserDefinedConstant> CREATOR = new Parcelable.Creator<UserDefinedConstant>() {
        @Override
        public UserDefinedConstant createFromParcel(Parcel source) {
            return new UserDefinedConstant(source);
        }

        @Override
        public UserDefinedConstant[] newArray(int size) {
            return new UserDefinedConstant[size];
        }
    };
}
