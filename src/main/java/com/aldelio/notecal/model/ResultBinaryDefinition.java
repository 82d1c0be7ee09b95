/*
 * Formats a result as binary digits grouped by NumberFormatter, as one built-in entry of the
 * results dialog. fromJson restores only the enabled flag onto a new default instance. The Parcel
 * pair writes and reads id, title, enabled and the results type in that order. The parcel
 * constructor refuses a parcel whose type is not BINARY.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import com.google.gson.JsonObject;
import unnamed.Logger5;
import unnamed.NumberFormatter;

public class ResultBinaryDefinition extends AbstractResultsDialogDefinition {

    public static ResultsDialogDefinition fromJson(final JsonObject json) {
        // Gson's get returns null for an absent key, so a JSON object without enabled makes this
        // call throw.
        boolean enabled = json.get("enabled").getAsBoolean();
        return new ResultBinaryDefinition().setEnabled(enabled);
    }

    public ResultBinaryDefinition() {
        super(ResultsType.BINARY.name(), ResultsType.BINARY.getName());
    }

    @Override
    public String apply(final Number number, final ExecutionContext executionContext, final boolean isMacro) {
        String s = MathUtils.toBinaryString(number);
        s = NumberFormatter.groupDigits(s);
        return s;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_vector_result_bin_daynight_36dp;
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.BINARY;
    }

    @Override
    public boolean isBuiltin() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order must match the parcel constructor: id, title, enabled as 1 or 0, then the
        // type.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeSerializable(this.getResultsType());
    }

    public ResultBinaryDefinition(final Parcel in) {
        // Java evaluates the two reads left to right, so the first string becomes id and the
        // second becomes title.
        super(in.readString(), in.readString());
        this.enabled = in.readInt() == 1;
        ResultsType resultsType = (ResultsType) in.readSerializable();
        // A type mismatch is logged, and then throw null raises a NullPointerException, which
        // aborts the read.
        if (resultsType != ResultsType.BINARY) {
            Logger5.log(resultsType.name(), "Unexpected resultsType=");
            throw null;
        }
    }

    public static final Parcelable.Creator<ResultBinaryDefinition> CREATOR = new Parcelable.Creator<ResultBinaryDefinition>() {

        @Override
        public ResultBinaryDefinition createFromParcel(final Parcel in) {
            return new ResultBinaryDefinition(in);
        }

        @Override
        public ResultBinaryDefinition[] newArray(final int size) {
            return new ResultBinaryDefinition[size];
        }
    };
}
