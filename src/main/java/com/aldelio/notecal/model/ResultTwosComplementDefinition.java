/*
 * Renders a result as the grouped binary string of its two's complement, cut to the length of the
 * grouped plain binary form of the same value. Otherwise it behaves like the other built-in
 * results-dialog entries. Its id and title come from ResultsType.TWOS_COMPLEMENT_BINARY, JSON
 * supplies only the enabled flag, and the parcel holds id, title, enabled flag and type in that
 * order. Any exception in apply becomes the displayed text through its message.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import com.google.gson.JsonObject;
import unnamed.Logger5;
import unnamed.NumberFormatter;

public class ResultTwosComplementDefinition extends AbstractResultsDialogDefinition
{
   public static final Parcelable.Creator<ResultTwosComplementDefinition> CREATOR = new Parcelable.Creator<ResultTwosComplementDefinition>() {
      public ResultTwosComplementDefinition createFromParcel(Parcel source)
      {
         return new ResultTwosComplementDefinition(source);
      }

      public ResultTwosComplementDefinition[] newArray(int size)
      {
         return new ResultTwosComplementDefinition[size];
      }
   };

   /**
    * The id TWOS_COMPLEMENT_BINARY is the name that ResultsDialogManager matches to find this
    * entry when loading.
    */
   public ResultTwosComplementDefinition()
   {
      super(ResultsType.TWOS_COMPLEMENT_BINARY.name(), ResultsType.TWOS_COMPLEMENT_BINARY.getName());
   }

   public ResultTwosComplementDefinition(Parcel source)
   {
      super(source.readString(), source.readString());
      this.enabled = (source.readInt() == 1);
      ResultsType resultsType = (ResultsType) source.readSerializable();
      // A mismatched type is reported, and then throw null stops unparcelling with a
      // NullPointerException.
      if (resultsType != ResultsType.TWOS_COMPLEMENT_BINARY)
      {
         Logger5.reportUnexpected(resultsType.name(), "Unexpected resultsType=");
         throw null;
      }
   }

   public static ResultsDialogDefinition fromJson(JsonObject json)
   {
      // Only "enabled" is read, and a missing key makes the chained call throw.
      boolean enabled = json.get("enabled").getAsBoolean();

      return new ResultTwosComplementDefinition().setEnabled(enabled);
   }

   @Override
   public int getIconId()
   {
      return R.drawable.ic_vector_result_bin_daynight_36dp;
   }

   @Override
   public boolean isBuiltin()
   {
      return true;
   }

   @Override
   public ResultsType getResultsType()
   {
      return ResultsType.TWOS_COMPLEMENT_BINARY;
   }

   @Override
   public void writeToParcel(@NonNull Parcel dest, int flags)
   {
      dest.writeString(this.id);
      dest.writeString(this.title);
      dest.writeInt(this.enabled ? 1 : 0);
      dest.writeSerializable(this.getResultsType());
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public String apply(Number result, ExecutionContext context, boolean hasVariableReference)
   {
      try {
         // decimal holds the grouped plain binary form of result, and its length sets how many
         // characters of the two's complement are kept.
         String decimal = MathUtils.toBinaryString(result);
         decimal = NumberFormatter.groupDigits(decimal);
         String twosComplement = MathUtils.toBinaryString(MathUtils.calculateTwosComplement(result));
         twosComplement = NumberFormatter.groupDigits(twosComplement);
         // The length is measured after grouping, so it is the length of the grouped text and not
         // a count of bits.
         int length = decimal.length();
         if (twosComplement == null)
         {
            return null;
         }
         if (length < 0)
         {
            throw new IllegalArgumentException("Length cannot be negative");
         }
         // Keep only as many trailing characters as the plain binary form has
         if (twosComplement.length() <= length)
         {
            return twosComplement;
         }
         // For example, a grouped two's complement of 12 characters against a plain form of 9
         // keeps the last 9 characters.
         return twosComplement.substring(twosComplement.length() - length);
      } catch (Exception e) {
         // Any failure in conversion or grouping is shown to the user as the exception's message,
         // which can itself be null.
         return e.getMessage();
      }
   }
}
