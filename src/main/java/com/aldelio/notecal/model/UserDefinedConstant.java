package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ConfigRequest;
import unnamed.SummarizerFactory;

/**
 * A named value the user defines once and then types by name in a note or puts on a keypad
 * button. Stored as JSON under USER_DEFINED_CONSTANTS; the id ties keypad buttons to it.
 */
public class UserDefinedConstant implements Parcelable {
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
     * Same id, name and value.
     */
    public boolean isEquivalent(UserDefinedConstant other) {
        return other != null && TextUtils.equals(this.id, other.id) && TextUtils.equals(this.name, other.name)
                && TextUtils.equals(this.value, other.value);
    }

    public static UserDefinedConstant fromJson(ConfigRequest json) {
        UserDefinedConstant constant = new UserDefinedConstant();
        constant.setId(SummarizerFactory.getString(json, "id"));
        constant.setName(SummarizerFactory.getString(json, "name"));
        constant.setValue(SummarizerFactory.getString(json, "value"));
        return constant;
    }

    public ConfigRequest toJson() {
        ConfigRequest json = new ConfigRequest();
        json.put("id", this.id);
        json.put("name", this.name);
        json.put("value", this.value);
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
