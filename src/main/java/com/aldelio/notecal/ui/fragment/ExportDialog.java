/*
 * Shows a dialog that offers to export or copy a block of formula text, with check boxes for
 * formatting and for including answers and a total. showExportDialog stores the text in the
 * fragment arguments and shows the fragment. onCreateDialog later reads the text back, inflates
 * and binds the option layout, and passes the text to the listeners of the export and copy
 * buttons.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;

public class ExportDialog extends DialogFragment {

  // ------------------------------------------------------------------------
  // CONSTANTS
  // ------------------------------------------------------------------------

  private static final String formulasKey = ExportDialog.class.getSimpleName() + ".FORMULAS";

  // ------------------------------------------------------------------------
  // VIEW ATTRIBUTES
  // ------------------------------------------------------------------------

  @Bind(R.id.check_is_formatting)
  CheckBox checkIsFormatting;

  @Bind(R.id.check_is_output_answer)
  CheckBox checkIsOutputAnswer;

  @Bind(R.id.check_is_output_total)
  CheckBox getCheckIsOutputTotal;

  // ------------------------------------------------------------------------
  // COMPONENT LIFECYCLE
  // ------------------------------------------------------------------------

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // The text is read from the arguments instead of being passed to a constructor, so it is still
    // there when the system recreates the fragment.
    final String formulas = this.getArguments().getString(formulasKey);
    
    final View view = (View) this.getActivity().getLayoutInflater().inflate(R.layout.fragment_export_dialog,
      null, false);
    
    ButterKnife.bind(this, view);

    final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    builder.setView(view);
    
    // Export button
    builder.setPositiveButton(R.string.export_button, new ExportButtonListener(this, formulas));
    
    // Copy button
    builder.setNegativeButton(R.string.copy_button, new CopyButtonListener(this, formulas));
    
    // Cancel button
    builder.setNeutralButton(R.string.common_cancel, null);

    // The neutral cancel button has a null listener, so pressing it only dismisses the dialog.
    return builder.create();

  }

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  public static void showExportDialog(FragmentManager fm, String formulas) {
    ExportDialog instance = new ExportDialog();
    Bundle bundle = new Bundle();
    // The key is the class's simple name followed by .FORMULAS, which keeps it apart from other
    // argument keys in the bundle.
    bundle.putString(formulasKey, formulas);
    instance.setArguments(bundle);
    instance.show(fm, "ExportDialog");
  }
}
