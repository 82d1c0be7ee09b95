/*
 * Formats a result in scientific notation for the results dialog, taking the decimal separator and
 * the number of fraction digits from the execution context. It is built in and restores only its
 * enabled flag from JSON. It round-trips through a Parcel as id, title, enabled and results type,
 * and rejects any other type on read.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import com.google.gson.JsonObject;
import unnamed.Logger5;
import unnamed.NumberFormatter;

public class ResultExponentialNotationDefinition extends AbstractResultsDialogDefinition {

    public static ResultsDialogDefinition fromJson(final JsonObject json) {
        // Throws if enabled is absent, since Gson's get then returns null.
        boolean enabled = json.get("enabled").getAsBoolean();
        return new ResultExponentialNotationDefinition().setEnabled(enabled);
    }

    public ResultExponentialNotationDefinition() {
        super(ResultsType.EXPONENTIAL_NOTATION.name(), ResultsType.EXPONENTIAL_NOTATION.getName());
    }

    @Override
    public String apply(final Number number,
                        final ExecutionContext executionContext,
                        final boolean isMacro) {
        ResultFormat resultFormat = executionContext.getResultFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());

        // The pattern is one required integer digit, up to scale optional fraction digits and an
        // exponent, so trailing zeros are dropped. Example: with scale 3 and a dot separator,
        // 12340 gives 1.234E4 and 10000 gives 1E4; with DOT_COMMA, 12340 gives 1,234E4.
        StringBuilder pattern = new StringBuilder();
        pattern.append("0.");
        for (int i = 0; i < executionContext.getScale(); i++) {
            pattern.append("#");
        }
        pattern.append("E0");
        // A new DecimalFormat is built on each call, so a different scale or result format in the
        // context applies to the next result.
        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        // Setting the symbols after construction replaces the default locale's symbols, so the
        // result format's decimal separator takes precedence over the device locale.
        decimalFormat.setDecimalFormatSymbols(symbols);

        return decimalFormat.format(number);
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_vector_result_exponential_notation_daynight_36dp;
    }

    @Override
    public ResultsType getResultsType() {
        return ResultsType.EXPONENTIAL_NOTATION;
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

    public ResultExponentialNotationDefinition(final Parcel in) {
        // The two strings are read left to right as id and then title, matching writeToParcel.
        super(in.readString(), in.readString());
        this.enabled = in.readInt() == 1;
        ResultsType resultsType = (ResultsType) in.readSerializable();
        // A mismatch is logged, and then throw null raises a NullPointerException.
        if (resultsType != ResultsType.EXPONENTIAL_NOTATION) {
            Logger5.log(resultsType.name(), "Unexpected resultsType=");
            throw null;
        }
    }

    public static final Parcelable.Creator<ResultExponentialNotationDefinition> CREATOR = new Parcelable.Creator<ResultExponentialNotationDefinition>() {

        @Override
        public ResultExponentialNotationDefinition createFromParcel(final Parcel in) {
            return new ResultExponentialNotationDefinition(in);
        }

        @Override
        public ResultExponentialNotationDefinition[] newArray(final int size) {
            return new ResultExponentialNotationDefinition[size];
        }
    };
}
