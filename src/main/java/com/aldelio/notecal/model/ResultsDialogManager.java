/*
 * Loads and saves the list of results-dialog entries as a JSON array string in PreferenceStore
 * under RESULTS_DIALOG_DEFINITIONS. When nothing is stored, load returns the built-in defaults and
 * saves them. Otherwise it rebuilds the list by passing each element, according to its
 * "resultType" name, to the matching class's fromJson. If parsing throws, the stored value is
 * removed and load runs again, which then falls back to the defaults. Saving keeps list order, so
 * the saved order is the order that comes back on load.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public abstract class ResultsDialogManager
{
   /**
    * Every ResultsType except USER_DEFINED gets exactly one entry, in this order.
    */
   private static List<ResultsDialogDefinition> getDefaults()
   {
      List<ResultsDialogDefinition> definitions = new ArrayList<ResultsDialogDefinition>();
      definitions.add(new ResultDecimalDefinition());
      definitions.add(new ResultHexDecimalDefinition());
      definitions.add(new ResultOctalDefinition());
      definitions.add(new ResultBinaryDefinition());
      definitions.add(new ResultTwosComplementDefinition());
      definitions.add(new ResultExponentialNotationDefinition());
      definitions.add(new ResultTaxIncludedDefinition());
      definitions.add(new ResultTaxExcludedDefinition());
      return definitions;
   }

   private static List<ResultsDialogDefinition> createFromJson(String json)
   {
      List<ResultsDialogDefinition> definitions = new ArrayList<>();
      // An empty string gives an empty list without the fill-in steps below. load never passes one
      // here, because it checks for empty first.
      if (!TextUtils.isEmpty(json))
      {
         // Malformed JSON, a top level that is not an array, or an unknown resultType name in
         // ResultsType.valueOf all throw, and load catches these.
         JsonArray definitionsArray = JsonParser.parseString(json).getAsJsonArray();

         // These flags record whether the saved data already held the two entry types that are
         // appended below when absent.
         boolean exponentialNotationMet = false;
         boolean twosComplementMet = false;
         for (int i = 0; i < definitionsArray.size(); i++)
         {
            JsonObject definitionObject = definitionsArray.get(i).getAsJsonObject();
            String resultsTypeName = definitionObject.get("resultType").getAsString();
            ResultsType resultsType = ResultsType.valueOf(resultsTypeName);
            switch (resultsType)
            {
               case DECIMAL:
               {
                  ResultsDialogDefinition definition = ResultDecimalDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case HEX_DECIMAL:
               {
                  ResultsDialogDefinition definition = ResultHexDecimalDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case OCTAL:
               {
                  ResultsDialogDefinition definition = ResultOctalDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case BINARY:
               {
                  ResultsDialogDefinition definition = ResultBinaryDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case TWOS_COMPLEMENT_BINARY:
               {
                  ResultsDialogDefinition definition = ResultTwosComplementDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                     twosComplementMet = true;
                  }
                  break;
               }
               case TAX_INCLUDED:
               {
                  ResultsDialogDefinition definition = ResultTaxIncludedDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case TAX_EXCLUDED:
               {
                  ResultsDialogDefinition definition = ResultTaxExcludedDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case USER_DEFINED:
               {
                  ResultsDialogDefinition definition = ResultUserDefinedDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                  }
                  break;
               }
               case EXPONENTIAL_NOTATION:
               {
                  ResultsDialogDefinition definition = ResultExponentialNotationDefinition.fromJson(definitionObject);
                  if (definition != null)
                  {
                     definitions.add(definition);
                     exponentialNotationMet = true;
                  }
                  break;
               }
            }
         }

         // A saved list without an exponential-notation entry gets one appended at the end,
         // disabled.
         if (!exponentialNotationMet)
         {
            definitions.add(new ResultExponentialNotationDefinition().setEnabled(false));
         }
         // A missing two's-complement entry is appended enabled, after any exponential-notation
         // entry added just above. Neither addition is written back by load; they are stored only
         // when save is next called.
         if (!twosComplementMet)
         {
            definitions.add(new ResultTwosComplementDefinition().setEnabled(true));
         }
      }
      return definitions;
   }

   /**
    * The defaults are saved at once so that later loads read them from the store.
    */
   public static List<ResultsDialogDefinition> load()
   {
      PreferenceStore store = PreferenceStore.INSTANCE;
      PreferenceKey key = PreferenceKey.RESULTS_DIALOG_DEFINITIONS;

      String json = store.getString(key);
      if (TextUtils.isEmpty(json))
      {
         List<ResultsDialogDefinition> definitions = getDefaults();
         save(definitions);
         return definitions;
      }
      else
      {
         try
         {
            return createFromJson(json);
         }
         catch (Exception ignored)
         {
            // With the key removed, the recursive call finds no stored value and takes the
            // defaults branch, so only one extra call is made.
            PreferenceStore.INSTANCE.remove(key);
            return load();
         }
      }
   }

   public static void save(List<ResultsDialogDefinition> definitions)
   {
      // Entries are written in list order, and createFromJson reproduces that order on load.
      JsonArray json = new JsonArray();
      for (ResultsDialogDefinition definition : definitions)
      {
         json.add(definition.toJson());
      }
      PreferenceStore.INSTANCE.put(PreferenceKey.RESULTS_DIALOG_DEFINITIONS, json.toString());
   }
}
