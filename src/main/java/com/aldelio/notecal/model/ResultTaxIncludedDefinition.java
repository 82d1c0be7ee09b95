/*
 * Adds tax to a calculation result with AppUtils.addTax and renders the returned pair as "first
 * (second)" for the results dialog. isEnabled requires a positive result and a positive, parseable
 * tax rate from the ExecutionContext. apply parses the rate in the context's calculation mode and
 * passes the context's tax rounding mode and accuracy to addTax. Both parts are formatted with the
 * caller's context unchanged. Parcel fields are id, title, enabled flag and results type, written
 * and read in that order.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;

import unnamed.AppUtils;
import unnamed.CalculationMode;
import com.google.gson.JsonObject;
import unnamed.ErrorReporter3;
import unnamed.Logger5;
import unnamed.NumberFormatter;

/**
 * Results-dialog entry that shows the pair returned by AppUtils.addTax for the result,
 * formatted as "first (second)".
 */
public class ResultTaxIncludedDefinition extends AbstractResultsDialogDefinition
{
   /**
    * Android's Parcelable CREATOR; createFromParcel delegates to the parcel constructor below.
    */
   public static final Parcelable.Creator<ResultTaxIncludedDefinition> CREATOR = new Parcelable.Creator<ResultTaxIncludedDefinition>() {
      public ResultTaxIncludedDefinition createFromParcel(Parcel source)
      {
         return new ResultTaxIncludedDefinition(source);
      }

      public ResultTaxIncludedDefinition[] newArray(int size)
      {
         return new ResultTaxIncludedDefinition[size];
      }
   };

   /**
    * The id comes from the enum constant name, so this entry's id is always TAX_INCLUDED, and the
    * title is the localized ResultsType name.
    */
   public ResultTaxIncludedDefinition()
   {
      super(ResultsType.TAX_INCLUDED.name(), ResultsType.TAX_INCLUDED.getName());
   }

   public ResultTaxIncludedDefinition(Parcel source)
   {
      super(source.readString(), source.readString());
      this.enabled = (source.readInt() == 1);
      ResultsType resultsType = (ResultsType) source.readSerializable();
      // A mismatched type is reported, and then throw null raises a NullPointerException that
      // stops unparcelling.
      if (resultsType != ResultsType.TAX_INCLUDED)
      {
         Logger5.reportUnexpected(resultsType.name(), "Unexpected resultsType=");
         throw null;
      }
   }

   public static ResultsDialogDefinition fromJson(JsonObject json)
   {
      // JSON contributes only the enabled flag. A missing key throws, and
      // ResultsDialogManager.load responds by resetting to the defaults.
      boolean enabled = json.get("enabled").getAsBoolean();

      return new ResultTaxIncludedDefinition().setEnabled(enabled);
   }

   @Override
   public int getIconId()
   {
      return R.drawable.ic_vector_result_tax_daynight_36dp;
   }

   @Override
   public boolean isBuiltin()
   {
      return true;
   }

   @Override
   public boolean isEnabled(ExecutionContext context, Number result)
   {
      try
      {
         // A rate string such as "abc" makes the BigDecimal constructor throw
         // NumberFormatException, which is caught and gives false. A zero or negative rate or
         // result also gives false.
         if (isEnabled() && MathUtils.greaterThanZero(result)
               && MathUtils.greaterThanZero(new BigDecimal(context.getTaxRate())))
         {
            return true;
         }
      }
      catch (Exception e)
      {
         // An unparsable tax rate disables this result
      }
      return false;
   }

   @Override
   public ResultsType getResultsType()
   {
      return ResultsType.TAX_INCLUDED;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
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
      // taxRate stays null if parsing fails or the mode is neither DOUBLE nor BIG_DECIMAL, which
      // sends a non-null result to the unsupported branch below.
      Number taxRate = null;
      try {
         if (context.getCalculationMode() == CalculationMode.DOUBLE)
         {
            taxRate = Double.parseDouble(context.getTaxRate());
         }
         else if (context.getCalculationMode() == CalculationMode.BIG_DECIMAL)
         {
            taxRate = new BigDecimal(context.getTaxRate());
         }
      } catch (NumberFormatException e) {
         // NOP
      }

      RoundingMode roundingMode = context.getTaxRoundingMode();
      int accuracy = context.getTaxAccuracy();

      Pair<Number, Number> taxAppliedResult = null;
      if (result != null)
      {
         // In DOUBLE mode the values pass through BigDecimal for addTax, and both parts come back
         // as doubles so that formatting sees the same Number type as the result.
         if (result instanceof Double && taxRate instanceof Double)
         {
            double rawResult = result.doubleValue();
            // new BigDecimal(double) throws on infinity or NaN, so these values are skipped and
            // the method returns null.
            if (Double.isInfinite(rawResult) || Double.isNaN(rawResult))
            {
               // NOP
            }
            else
            {
               double rawTaxRate = taxRate.doubleValue();
               Pair<Number, Number> a = AppUtils.addTax(new BigDecimal(rawResult),
                     new BigDecimal(rawTaxRate),
                     roundingMode,
                     accuracy);
               if (a != null)
               {
                  taxAppliedResult = Pair.create(a.first.doubleValue(), a.second.doubleValue());
               }
            }
         }
         else if (result instanceof BigDecimal && taxRate instanceof BigDecimal)
         {
            taxAppliedResult = AppUtils.addTax((BigDecimal) result, (BigDecimal) taxRate, roundingMode, accuracy);
         }
         else
         {
            ErrorReporter3.report(result.getClass().getName() + " is Unsupported");
            return null;
         }
      }

      // A null here covers a null result, a non-finite double and a null pair from addTax.
      if (taxAppliedResult == null)
      {
         return null;
      }

      // Both parts are formatted with false as the variable-reference flag; the caller's
      // hasVariableReference is not used.
      return new StringBuilder(NumberFormatter.formatNumber(taxAppliedResult.first, context, false)).append(" (")
            .append(NumberFormatter.formatNumber(taxAppliedResult.second, context, false))
            .append(")")
            .toString();
   }
}
