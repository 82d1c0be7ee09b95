/*
 * Formats a result as octal digits split into space-separated triples for the results dialog.
 * apply takes the digits from MathUtils and strips any minus sign. It then groups from the left,
 * sizing the first group so the rest are full triples, and restores the sign. It restores only its
 * enabled flag from JSON and round-trips through a Parcel as id, title, enabled and type.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import com.google.gson.JsonObject;
import unnamed.Logger5;

public class ResultOctalDefinition extends AbstractResultsDialogDefinition {

    public static ResultsDialogDefinition fromJson(final JsonObject json) {
        // Throws when enabled is absent, since Gson's get returns null for a missing key.
        boolean enabled = json.get("enabled").getAsBoolean();
        return new ResultOctalDefinition().setEnabled(enabled);
    }

    public ResultOctalDefinition() {
        super(ResultsType.OCTAL.name(), ResultsType.OCTAL.getName());
    }

    @Override
    public String apply(final Number number,
                        final ExecutionContext executionContext,
                        final boolean isMacro) {
        StringBuilder sb = new StringBuilder();

        String xs = MathUtils.toOctalString(number);

        // The sign is removed before grouping and put back in front. A negative value's short first
        // group is separated but not zero-padded.
        boolean isMinus = false;
        if (xs.startsWith("-")) {
            xs = xs.substring(1);
            isMinus = true;
        }

        // Pad the leading group to three digits and separate every three digits with a space
        int remain = xs.length() % 3;
        int index = 0;
        for (int i = 0; i < xs.length(); i++) {
            sb.append(xs.charAt(i));

            // Example: 12345 has remain 2, so the first group becomes 012 and the output is 012
            // 345 followed by a space. -12345 keeps its short group and gives -12 345 followed by
            // a space.
            if (remain == ++index && !isMinus) {
                // Adds 3 - remain zeros, so a one-digit group becomes 00x and a two-digit group
                // becomes 0xx.
                for (int j = 0; j < 3 - remain; j++) {
                    sb.insert(0, "0");
                }
                sb.append(" ");
            } else if ((index - remain) % 3 == 0) {
                sb.append(" ");
            }
        }

        return (isMinus ? "-" : "") + sb.toString();
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_vector_result_oct_daynight_36dp;
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.OCTAL;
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
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeSerializable(this.getResultsType());
    }

    public ResultOctalDefinition(final Parcel in) {
        // The two strings are read left to right as id and title, matching the write order.
        super(in.readString(), in.readString());
        this.enabled = in.readInt() == 1;
        ResultsType resultsType = (ResultsType) in.readSerializable();
        // A type other than OCTAL is logged, and then throw null raises a NullPointerException.
        if (resultsType != ResultsType.OCTAL) {
            Logger5.log(resultsType.name(), "Unexpected resultsType=");
            throw null;
        }
    }

    public static final Parcelable.Creator<ResultOctalDefinition> CREATOR = new Parcelable.Creator<ResultOctalDefinition>() {

        @Override
        public ResultOctalDefinition createFromParcel(final Parcel in) {
            return new ResultOctalDefinition(in);
        }

        @Override
        public ResultOctalDefinition[] newArray(final int size) {
            return new ResultOctalDefinition[size];
        }
    };
}
