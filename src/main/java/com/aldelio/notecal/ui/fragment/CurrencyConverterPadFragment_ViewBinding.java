/*
 * Connects a CurrencyConverterPadFragment to its inflated layout. The constructor looks up six
 * views by id, casts each to the type of its field and stores it, and unbind nulls the same six
 * fields once. A second unbind finds target already null and only passes "Bindings already
 * cleared." to Logger3.illegalState.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.CurrencySpinner;
import unnamed.Logger3;

public class CurrencyConverterPadFragment_ViewBinding implements Unbinder {
  public CurrencyConverterPadFragment target;

  public CurrencyConverterPadFragment_ViewBinding(CurrencyConverterPadFragment target,
      View source) {
    this.target = target;

    // Every lookup here is required, so a layout missing any of these ids throws before the
    // fragment's onCreateView continues.
    target.textUpdatedTime = Utils.findRequiredViewAsType(source, R.id.text_updated_time, "field 'textUpdatedTime'", TextView.class);
    target.editValue = Utils.castView(Utils.findRequiredView(source, R.id.edit_convert_value, "field 'editValue'"), R.id.edit_convert_value, "field 'editValue'", EditText.class);
    target.spinnerCurrency = Utils.castView(Utils.findRequiredView(source, R.id.spinner_convert_currency, "field 'spinnerCurrency'"), R.id.spinner_convert_currency, "field 'spinnerCurrency'", CurrencySpinner.class);
    target.listResults = Utils.castView(Utils.findRequiredView(source, R.id.list_converted_result, "field 'listResults'"), R.id.list_converted_result, "field 'listResults'", ListView.class);
    target.imageBackspace = Utils.castView(Utils.findRequiredView(source, R.id.image_button_backspace, "field 'imageBackspace'"), R.id.image_button_backspace, "field 'imageBackspace'", ImageView.class);
    target.imageReturn = Utils.castView(Utils.findRequiredView(source, R.id.image_button_return, "field 'imageReturn'"), R.id.image_button_return, "field 'imageReturn'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CurrencyConverterPadFragment target = this.target;
    if (target != null) {
      // Clearing target first makes any later unbind take the path below.
      this.target = null;

      target.textUpdatedTime = null;
      target.editValue = null;
      target.spinnerCurrency = null;
      target.listResults = null;
      target.imageBackspace = null;
      target.imageReturn = null;
      return;
    }
    Logger3.illegalState("Bindings already cleared.");
  }
}
