/*
 * Rebuilds StaticButtonAction values from a parcel by reading one string and resolving it with
 * StaticButtonAction.valueOf; newArray only allocates an empty typed array.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

class StaticButtonActionCreator implements Parcelable.Creator<StaticButtonAction> {
    public StaticButtonActionCreator() {}

    @Override
    public StaticButtonAction createFromParcel(Parcel source) {
        return StaticButtonAction.valueOf(source.readString());
    }

    @Override
    public StaticButtonAction[] newArray(int size) {
        return new StaticButtonAction[size];
    }
}
