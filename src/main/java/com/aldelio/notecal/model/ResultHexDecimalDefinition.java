/*
 * Formats a result as hexadecimal digits split into space-separated pairs for the results dialog.
 * apply takes the digits from MathUtils and strips any minus sign. It then groups from the left,
 * sizing the first group so the rest are full pairs, and restores the sign. It restores only its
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

public class ResultHexDecimalDefinition extends AbstractResultsDialogDefinition {

    public static ResultsDialogDefinition fromJson(final JsonObject json) {
        // A missing enabled key makes get return null, and this call throws.
        boolean enabled = json.get("enabled").getAsBoolean();
        return new ResultHexDecimalDefinition().setEnabled(enabled);
    }

    public ResultHexDecimalDefinition() {
        super(ResultsType.HEX_DECIMAL.name(), ResultsType.HEX_DECIMAL.getName());
    }

    @Override
    public String apply(final Number number, final ExecutionContext executionContext, final boolean isMacro) {
        StringBuilder sb = new StringBuilder();

        // The sign is removed before grouping and put back in front. A negative value's short first
        // group is separated but not zero-padded.
        String xs = MathUtils.toHexString(number);
        boolean isMinus = false;
        if (xs.startsWith("-")) {
            xs = xs.substring(1);
            isMinus = true;
        }

        // Pad the leading group to two digits and separate every two digits with a space
        int remain = xs.length() % 2;
        int index = 0;

        for (int i = 0; i < xs.length(); i++) {
            sb.append(xs.charAt(i));

            // ++index sits on the left of the condition, so it runs on every pass and index counts
            // the digits appended so far. With remain 0 this branch never matches. Example: ABC
            // gives 0A BC followed by a space, ABCD gives AB CD followed by a space, and -ABC
            // gives -A BC followed by a space.
            if (remain == ++index && !isMinus) {
                for (int j = 0; j < 2 - remain; j++) {
                    // Inserting at position 0 pads only the leading group, because it is all the
                    // builder holds at this point.
                    sb.insert(0, "0");
                }
                sb.append(" ");
            } else if ((index - remain) % 2 == 0) {
                sb.append(" ");
            }
        }

        return (isMinus ? "-" : "") + sb.toString();
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_vector_result_hex_daynight_36dp;
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.HEX_DECIMAL;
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

    public ResultHexDecimalDefinition(final Parcel in) {
        // The reads mirror the writeToParcel order, with the two strings taken left to right as id
        // and title.
        super(in.readString(), in.readString());
        this.enabled = in.readInt() == 1;
        ResultsType resultsType = (ResultsType) in.readSerializable();
        // A type other than HEX_DECIMAL is logged, and then throw null raises a
        // NullPointerException.
        if (resultsType != ResultsType.HEX_DECIMAL) {
            Logger5.log(resultsType.name(), "Unexpected resultsType=");
            throw null;
        }
    }

    public static final Parcelable.Creator<ResultHexDecimalDefinition> CREATOR = new Parcelable.Creator<ResultHexDecimalDefinition>() {

        @Override
        public ResultHexDecimalDefinition createFromParcel(final Parcel in) {
            return new ResultHexDecimalDefinition(in);
        }

        @Override
        public ResultHexDecimalDefinition[] newArray(final int size) {
            return new ResultHexDecimalDefinition[size];
        }
    };
}
