/*
 * Lists the kinds of results-dialog entries, each tied to a string resource for its display name.
 * The constant names also serve as built-in entry ids and as the stored "resultType" values read
 * through valueOf, so renaming a constant breaks loading of saved JSON.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public enum ResultsType
{
   DECIMAL(R.string.result_decimal),
   HEX_DECIMAL(R.string.result_hex),
   OCTAL(R.string.result_octal),
   BINARY(R.string.result_binary),
   TWOS_COMPLEMENT_BINARY(R.string.result_twos_complement_binary),
   TAX_INCLUDED(R.string.result_tax_included),
   TAX_EXCLUDED(R.string.result_tax_excluded),
   USER_DEFINED(R.string.result_user_defined),
   EXPONENTIAL_NOTATION(R.string.result_exponential_notation);

   private final int nameResource;

   ResultsType(int nameResource)
   {
      this.nameResource = nameResource;
   }

   public String getName()
   {
      return ResourceStrings.getString(this.nameResource);
   }
}
