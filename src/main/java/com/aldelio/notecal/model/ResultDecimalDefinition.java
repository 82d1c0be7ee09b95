/*
 * Formats a result in ordinary decimal form for the results dialog by handing the number, context
 * and macro flag to NumberFormatter.formatNumber. It is built in and restores only its enabled
 * flag from JSON. It round-trips through a Parcel as id, title, enabled and results type, and
 * rejects any type other than DECIMAL on read.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;

import com.google.gson.JsonObject;
import unnamed.Logger5;
import unnamed.NumberFormatter;

public class ResultDecimalDefinition extends AbstractResultsDialogDefinition {

    public static ResultsDialogDefinition fromJson(final JsonObject json) {
        // A missing enabled key leaves get returning null, so the call throws instead of using a
        // default.
        boolean enabled = json.get("enabled").getAsBoolean();
        return new ResultDecimalDefinition().setEnabled(enabled);
    }

    public ResultDecimalDefinition() {
        super(ResultsType.DECIMAL.name(), ResultsType.DECIMAL.getName());
    }

    @Override
    public String apply(final Number number,
                        final ExecutionContext executionContext,
                        final boolean isMacro) {
        // Both the context and the isMacro flag are passed on, so any difference between macro and
        // normal output is decided inside NumberFormatter.
        return NumberFormatter.formatNumber(number, executionContext, isMacro);
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_vector_result_dec_daynight_36dp;
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.DECIMAL;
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
        // The write order is the read order of the parcel constructor; changing one without the
        // other misreads every field after the change.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeSerializable(this.getResultsType());
    }

    public ResultDecimalDefinition(final Parcel in) {
        super(in.readString(), in.readString());
        // Any value other than 1 reads as disabled.
        this.enabled = in.readInt() == 1;
        ResultsType resultsType = (ResultsType) in.readSerializable();
        // The stored type guards against a parcel written by another result definition; a mismatch
        // is logged, and then throw null raises a NullPointerException.
        if (resultsType != ResultsType.DECIMAL) {
            Logger5.log(resultsType.name(), "Unexpected resultsType=");
            throw null;
        }
    }

    public static final Parcelable.Creator<ResultDecimalDefinition> CREATOR = new Parcelable.Creator<ResultDecimalDefinition>() {

        @Override
        public ResultDecimalDefinition createFromParcel(final Parcel in) {
            return new ResultDecimalDefinition(in);
        }

        @Override
        public ResultDecimalDefinition[] newArray(final int size) {
            return new ResultDecimalDefinition[size];
        }
    };
}
