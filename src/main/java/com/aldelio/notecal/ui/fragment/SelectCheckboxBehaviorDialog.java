/*
 * Lets the user choose, separately for checked and for unchecked checkbox lines, whether they are
 * calculated or skipped. onCreateDialog binds two spinners and gives each one the same two labels.
 * It preselects them from the CheckboxBehavior stored under PreferenceKey.CHECKBOX_BEHAVIOR. The
 * OK button gets a CheckboxBehaviorConfirmListener built with this fragment, whose spinners stay
 * bound until onDestroyView releases the unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CheckboxBehavior;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;

import unnamed.DialogClickListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;
import unnamed.CheckboxBehaviorConfirmListener;

public class SelectCheckboxBehaviorDialog extends DialogFragment {

  @BindView(R.id.spinner_checked_behavior)
  public BetterSpinnerEx spinnerCheckedBehavior;

  @BindView(R.id.spinner_unchecked_behavior)
  public BetterSpinnerEx spinnerUncheckedBehavior;

  /**
   * Resolved when the fragment is constructed. The same String objects fill both adapters and
   * serve as the preselected text, so an entry and a preselection always match.
   */
  public final String doLabel = ResourceStrings.getString(R.string.label_checkbox_behavior_do);

  public final String skipLabel = ResourceStrings.getString(R.string.label_checkbox_behavior_skip);

  public Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_select_checkbox_behavior_dialog, null, false);
    unbinder = ButterKnife.bind(this, view);

    // Display order in both spinners: index 0 is the do label, index 1 the skip label.
    final String[] behaviors = {doLabel, skipLabel};

    final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, behaviors);
    spinnerCheckedBehavior.setAdapter(adapter1);

    final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, behaviors);
    spinnerUncheckedBehavior.setAdapter(adapter2);

    // The stored value is cast without a check, so this preference must hold a CheckboxBehavior.
    final CheckboxBehavior checkboxBehavior = (CheckboxBehavior) PreferenceStore.getValue(PreferenceKey.CHECKBOX_BEHAVIOR);
    // shouldCalculate(true) answers for checked lines and false for unchecked ones. For example, a
    // behavior that calculates only checked lines shows do in the first spinner and skip in the
    // second.
    if (checkboxBehavior.shouldCalculate(true)) {
      spinnerCheckedBehavior.setText(doLabel);
    } else {
      spinnerCheckedBehavior.setText(skipLabel);
    }
    if (checkboxBehavior.shouldCalculate(false)) {
      spinnerUncheckedBehavior.setText(doLabel);
    } else {
      spinnerUncheckedBehavior.setText(skipLabel);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setPositiveButton(R.string.button_ok, new CheckboxBehaviorConfirmListener(this));
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 14));
    final AlertDialog dialog = builder.create();
    dialog.setTitle(R.string.preference_title_checkbox_behavior);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Reset the unbinder.
    if (unbinder != null) {
      // Nulls both spinner fields, so nothing may read them after the view is destroyed.
      unbinder.unbind();
    }
  }
}
