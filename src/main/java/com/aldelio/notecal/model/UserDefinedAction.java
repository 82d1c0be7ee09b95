package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ConfigRequest;
import unnamed.SummarizerFactory;

/**
 * A named command macro: text mixed with editor commands (UserDefinedActionCommand), run from a
 * keypad button. Stored as JSON under USER_DEFINED_ACTIONS; the id ties keypad buttons to it.
 */
public class UserDefinedAction implements Parcelable {
    private String id;
    private String name;
    private String value;

    public UserDefinedAction() {
    }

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
     * Same id, name and value.
     */
    public boolean isEquivalent(UserDefinedAction other) {
        return other != null && TextUtils.equals(this.id, other.id) && TextUtils.equals(this.name, other.name)
                && TextUtils.equals(this.value, other.value);
    }

    public static UserDefinedAction fromJson(ConfigRequest json) {
        UserDefinedAction action = new UserDefinedAction();
        action.setId(SummarizerFactory.getString(json, "id"));
        action.setName(SummarizerFactory.getString(json, "name"));
        action.setValue(SummarizerFactory.getString(json, "value"));
        return action;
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
