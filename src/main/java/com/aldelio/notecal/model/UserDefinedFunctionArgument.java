/*
 * Immutable parameter of a user-defined function, holding a name and a description that may be
 * null; it is sent through a Parcel as two strings, name first.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One parameter of a user-defined function: its name in the JavaScript code and a description
 * shown in the argument pad.
 */
public class UserDefinedFunctionArgument implements Parcelable, FunctionParameter {
    private final String name;
    private final String description;

    public UserDefinedFunctionArgument(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    public static final Parcelable.Creator<UserDefinedFunctionArgument> CREATOR = new Parcelable.Creator<UserDefinedFunctionArgument>() {
        @Override
        public UserDefinedFunctionArgument createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes the name
            // and the second the description, matching writeToParcel's order.
            return new UserDefinedFunctionArgument(source.readString(), source.readString());
        }

        @Override
        public UserDefinedFunctionArgument[] newArray(int size) {
            return new UserDefinedFunctionArgument[size];
        }
    };
}
