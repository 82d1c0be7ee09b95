/*
 * Splits a tax-included calculation result into two parts with AppUtils.splitIncludedTax and
 * renders them as "first (second)" for the results dialog. isEnabled shows the entry only when the
 * result is positive and the context's tax rate parses to a positive number. apply parses that
 * same rate in the context's calculation mode and calls the split with the context's tax rounding
 * mode and accuracy. It then formats both parts through a copy of the context whose display
 * rounding is set against the tax rounding. The parcel constructor reads fields in the order
 * writeToParcel writes them: id, title, enabled flag, results type.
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
 * Results-dialog entry that shows the pair returned by AppUtils.splitIncludedTax for a
 * tax-included result, formatted as "first (second)".
 */
public class ResultTaxExcludedDefinition extends AbstractResultsDialogDefinition
{
   /**
    * Android's Parcelable contract looks up this public static CREATOR field; createFromParcel
    * delegates to the parcel constructor below.
    */
   public static final Parcelable.Creator<ResultTaxExcludedDefinition> CREATOR = new Parcelable.Creator<ResultTaxExcludedDefinition>() {
      public ResultTaxExcludedDefinition createFromParcel(Parcel source)
      {
         return new ResultTaxExcludedDefinition(source);
      }

      public ResultTaxExcludedDefinition[] newArray(int size)
      {
         return new ResultTaxExcludedDefinition[size];
      }
   };

   /**
    * The id is the enum constant name and the title is the localized ResultsType name, so every
    * built-in tax-excluded entry has the id TAX_EXCLUDED.
    */
   public ResultTaxExcludedDefinition()
   {
      super(ResultsType.TAX_EXCLUDED.name(), ResultsType.TAX_EXCLUDED.getName());
   }

   public ResultTaxExcludedDefinition(Parcel source)
   {
      // These reads must stay in writeToParcel's order: two strings, then the int flag, then the
      // serializable type.
      super(source.readString(), source.readString());
      this.enabled = (source.readInt() == 1);
      ResultsType resultsType = (ResultsType) source.readSerializable();
      // For a type other than TAX_EXCLUDED the value is reported, and then throw null raises a
      // NullPointerException, so no mismatched definition comes out of the parcel.
      if (resultsType != ResultsType.TAX_EXCLUDED)
      {
         Logger5.reportUnexpected(resultsType.name(), "Unexpected resultsType=");
         throw null;
      }
   }

   public static ResultsDialogDefinition fromJson(JsonObject json)
   {
      // JSON supplies only the enabled flag, because id and title come from ResultsType. A missing
      // "enabled" key makes json.get return null so the chained call throws, and
      // ResultsDialogManager.load catches that and resets to the defaults.
      boolean enabled = json.get("enabled").getAsBoolean();

      return new ResultTaxExcludedDefinition().setEnabled(enabled);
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
         // The rate string is parsed as a BigDecimal only for this check. A non-numeric rate
         // throws NumberFormatException and the catch hides the entry; a rate of "0" fails
         // greaterThanZero and hides it as well.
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
      return ResultsType.TAX_EXCLUDED;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeString(this.id);
      dest.writeString(this.title);
      // The boolean is stored as 1 or 0 to match the == 1 test in the parcel constructor.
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
      // taxRate stays null when the rate string is unparsable or the mode is neither DOUBLE nor
      // BIG_DECIMAL. A null taxRate matches neither instanceof branch, so a non-null result falls
      // to the else branch and the method returns null.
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

      Pair<Number, Number> splitted = null;
      if (result != null)
      {
         // The result type and the parsed rate type must both match the calculation mode. In
         // DOUBLE mode the values pass through BigDecimal for the split, and both parts are
         // converted back to double.
         if (result instanceof Double && taxRate instanceof Double)
         {
            double rawTaxIncluded = result.doubleValue();
            // new BigDecimal(double) throws for infinity and NaN, so these values are skipped:
            // splitted stays null and the method returns null.
            if (Double.isInfinite(rawTaxIncluded) || Double.isNaN(rawTaxIncluded))
            {
               // NOP
            }
            else
            {
               double rawTaxRate = taxRate.doubleValue();
               Pair<Number, Number> s = AppUtils.splitIncludedTax(new BigDecimal(rawTaxIncluded),
                     new BigDecimal(rawTaxRate),
                     roundingMode,
                     accuracy);
               if (s != null)
               {
                  splitted = Pair.create(s.first.doubleValue(), s.second.doubleValue());
               }
            }
         }
         else if (result instanceof BigDecimal && taxRate instanceof BigDecimal)
         {
            splitted = AppUtils.splitIncludedTax((BigDecimal) result, (BigDecimal) taxRate, roundingMode, accuracy);
         }
         else
         {
            // This branch is reached for any other Number type, or when taxRate failed to parse.
            // The class name is reported and no text is shown.
            ErrorReporter3.report(result.getClass().getName() + " is Unsupported");
            return null;
         }
      }

      // A null result, a non-finite double and a null pair from splitIncludedTax all end here with
      // no text.
      if (splitted == null)
      {
         return null;
      }

      // Displayed values are rounded opposite to the tax rounding
      RoundingMode zeroPaddingRoundingMode = RoundingMode.HALF_UP;
      // For example, tax rounding UP displays with DOWN, tax rounding DOWN displays with UP, and
      // any other tax rounding mode displays with HALF_UP.
      if (context.getTaxRoundingMode() == RoundingMode.UP)
      {
         zeroPaddingRoundingMode = RoundingMode.DOWN;
      }
      else if (context.getTaxRoundingMode() == RoundingMode.DOWN)
      {
         zeroPaddingRoundingMode = RoundingMode.UP;
      }
      // The copy differs from context only in the argument after getScale, which is
      // zeroPaddingRoundingMode, so the caller's context is left unchanged.
      ExecutionContext zeroPaddedContext = new ExecutionContext(
            context.getGrammarDefinition(),
            context.getCalculationMode(),
            context.getTrigonometryMode(),
            context.getResultFormat(),
            context.getSubtotalKeyword(),
            context.getScale(),
            zeroPaddingRoundingMode,
            context.isZeroPadding(),
            context.isAutoFormatEnabled(),
            context.getTaxRate(),
            context.getTaxRoundingMode(),
            context.getTaxAccuracy(),
            context.getSummarizerType(),
            context.isUseJsLibMoment(),
            context.isUseJsLibUnderscore(),
            context.getCheckboxBehavior()
      );

      // Both parts are formatted with the adjusted context and a false variable-reference flag;
      // the caller's hasVariableReference is not used.
      return new StringBuilder(NumberFormatter.formatNumber(splitted.first, zeroPaddedContext, false)).append(" (")
            .append(NumberFormatter.formatNumber(splitted.second, zeroPaddedContext, false))
            .append(")")
            .toString();
   }
}
