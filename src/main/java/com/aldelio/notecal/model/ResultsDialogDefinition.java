/*
 * Defines what every results-dialog entry provides: identity and display data, an enabled flag, a
 * check of whether it applies to a given result, the text it produces for a result, and JSON
 * export. Every implementation must also be Parcelable.
 */
package com.aldelio.notecal.model;

import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;

import com.google.gson.JsonObject;

public interface ResultsDialogDefinition extends Parcelable
{
   public abstract String getId();

   public abstract String getTitle();

   public abstract boolean isEnabled();

   public abstract int getIconId();

   public abstract boolean isBuiltin();

   public abstract ResultsType getResultsType();

   public abstract ResultsDialogDefinition setEnabled(boolean enabled);

   public abstract boolean isEnabled(ExecutionContext context, Number result);

   public abstract String apply(Number result, ExecutionContext context, boolean hasVariableReference);

   public abstract JsonObject toJson();
}
