/*
 * A user-created results-dialog entry that evaluates a stored expression, with the current result
 * bound to the variable "result", and formats the outcome. Its id is either given by the caller or
 * a random UUID, and isBuiltin is false. The expression is saved in JSON under "expression" and in
 * the parcel between the enabled flag and the results type. apply writes the variable into the
 * ExecutionContext it is given before it evaluates.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.util.UUID;

import unnamed.CalculationMode;
import com.google.gson.JsonObject;
import unnamed.ExpressionEvaluator;
import unnamed.Logger5;
import unnamed.NumberFormatter;

public class ResultUserDefinedDefinition extends AbstractResultsDialogDefinition
{
   public static final Parcelable.Creator<ResultUserDefinedDefinition> CREATOR = new Parcelable.Creator<ResultUserDefinedDefinition>() {
      public ResultUserDefinedDefinition createFromParcel(Parcel source)
      {
         return new ResultUserDefinedDefinition(source);
      }

      public ResultUserDefinedDefinition[] newArray(int size)
      {
         return new ResultUserDefinedDefinition[size];
      }
   };

   /**
    * This is the expression text that apply evaluates. The no-argument constructor leaves it null
    * until setExpression is called.
    */
   private String expression;

   public ResultUserDefinedDefinition(String id, String title, String expression)
   {
      super(id, title);
      this.expression = expression;
   }

   public ResultUserDefinedDefinition(Parcel source)
   {
      super(source.readString(), source.readString());
      this.enabled = (source.readInt() == 1);
      // The expression sits between the enabled flag and the type, which matches writeToParcel.
      this.expression = source.readString();
      ResultsType resultsType = (ResultsType) source.readSerializable();
      // A type other than USER_DEFINED is reported, and throw null stops unparcelling with a
      // NullPointerException.
      if (resultsType != ResultsType.USER_DEFINED)
      {
         Logger5.reportUnexpected(resultsType.name(), "Unexpected resultsType=");
         throw null;
      }
   }

   public ResultUserDefinedDefinition()
   {
      // A random UUID gives each new user entry its own id, and the title starts out null.
      super(UUID.randomUUID().toString(), null);
      this.expression = null;
   }

   public static ResultsDialogDefinition fromJson(JsonObject json)
   {
      // All four keys are required; a missing one makes json.get return null and the chained call
      // throw.
      String id = json.get("id").getAsString();
      String title = json.get("title").getAsString();
      String expression = json.get("expression").getAsString();
      boolean enabled = json.get("enabled").getAsBoolean();

      return new ResultUserDefinedDefinition(id, title, expression).setEnabled(enabled);
   }

   @Override
   public int getIconId()
   {
      return R.drawable.ic_vector_result_user_defined_daynight_36dp;
   }

   @Override
   public boolean isBuiltin()
   {
      return false;
   }

   public String getExpression()
   {
      return expression;
   }

   /**
    * It returns this so that calls can be chained.
    */
   public ResultUserDefinedDefinition setExpression(String expression)
   {
      this.expression = expression;
      return this;
   }

   @Override
   public ResultsType getResultsType()
   {
      return ResultsType.USER_DEFINED;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeString(this.id);
      dest.writeString(this.title);
      dest.writeInt(this.enabled ? 1 : 0);
      dest.writeString(this.expression);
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
      // The binding is made on the caller's context itself, so the evaluator created next can
      // resolve "result".
      context.addVariable("result", result);
      ExpressionEvaluator evaluator = new ExpressionEvaluator(context, this.expression);
      Number evaluatedResult = null;
      // If the mode is neither DOUBLE nor BIG_DECIMAL, evaluatedResult stays null and is passed to
      // formatNumber as null.
      if (context.getCalculationMode() == CalculationMode.DOUBLE)
      {
         double doubleResult = evaluator.evaluateAsDouble();
         evaluatedResult = doubleResult;
      }
      else if (context.getCalculationMode() == CalculationMode.BIG_DECIMAL)
      {
         BigDecimal bigDecimalResult = evaluator.evaluateAsBigDecimal();
         evaluatedResult = bigDecimalResult;
      }
      // The variable-reference flag comes from the evaluator, not from the hasVariableReference
      // argument.
      return NumberFormatter.formatNumber(evaluatedResult, context, evaluator.hasVariableRef());
   }

   @Override
   public JsonObject toJson()
   {
      // The expression is added to the base JSON so that fromJson can restore it.
      JsonObject json = super.toJson();
      json.addProperty("expression", this.expression);
      return json;
   }
}
