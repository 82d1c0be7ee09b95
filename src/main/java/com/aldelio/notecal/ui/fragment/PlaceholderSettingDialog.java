/*
 * Builds a save/cancel dialog with a name field and, when the showValues argument is true, a
 * values field. showDialog is the entry point: it stores the flag in the arguments and shows the
 * fragment, and it records any exception instead of throwing. onAttach needs the host to be a
 * TemplatePlaceholderActivity, looking first at the parent fragment and then at the activity, and
 * holds it weakly. onCreateDialog binds the views, sets their visibility, and attaches a show
 * listener and text watchers, each of which receives the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.TemplatePlaceholderActivity;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import unnamed.Assertions;
import unnamed.CompatUtils;
import unnamed.FragmentDialogs;

/**
 * Shows the dialog for entering a placeholder name and, optionally, its values
 */

public class PlaceholderSettingDialog extends DialogFragment {

  /**
   * Read with getBoolean, so a missing key means false and the values field stays hidden.
   */
  private static final String BUNDLE_SHOW_VALUES = "PlaceholderSettingDialog.BUNDLE_SHOW_VALUES";

  @BindView(R.id.text_input_name)
  TextInputLayout textInputName;

  @BindView(R.id.edit_name)
  ClearableEditText editName;

  @BindView(R.id.text_values)
  TextView textValues;

  @BindView(R.id.text_input_values)
  TextInputLayout textInputValues;

  @BindView(R.id.edit_values)
  ClearableEditText editValues;

  public Unbinder unbinder;

  /**
   * Copied from the arguments in onCreateDialog; it decides both whether the values views are
   * visible and whether the values watcher is attached.
   */
  public boolean showValues;

  public WeakReference<TemplatePlaceholderActivity> listenerRef;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    Object fragment = getParentFragment();
    if (fragment == null) {
      fragment = getActivity();
    }

    if (fragment instanceof TemplatePlaceholderActivity) {
      listenerRef = new WeakReference<>((TemplatePlaceholderActivity) fragment);
    } else {
      Assertions.fail();
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    this.showValues = getArguments().getBoolean(BUNDLE_SHOW_VALUES);

    final View customView = getActivity().getLayoutInflater().inflate(R.layout.fragment_placeholder_setting_dialog, null, false);
    unbinder = ButterKnife.bind(this, customView);

    if (showValues) {
      textValues.setVisibility(View.VISIBLE);
      editValues.setVisibility(View.VISIBLE);
      textInputValues.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the hidden values views take up no space in the layout.
      textValues.setVisibility(View.GONE);
      editValues.setVisibility(View.GONE);
      textInputValues.setVisibility(View.GONE);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // save button
    builder.setPositiveButton(R.string.button_save, null);

    // cancel button
    builder.setNegativeButton(R.string.button_cancel, null);

    // custom view
    builder.setView(customView);

    final AlertDialog dialogHolder = builder.create();

    // Save and cancel were given null listeners, so a tap on either dismisses the dialog unless
    // the show listener attaches other handling.
    dialogHolder.setOnShowListener(new PlaceholderSettingShowListener(this, 0));

    // Each watcher holds the dialog itself; the second one is added only when the values field is
    // shown, so a hidden field has no watcher.
    editName.addTextChangedListener(new PlaceholderTextWatcher(this, dialogHolder, 0));
    if (showValues) {
      editValues.addTextChangedListener(new PlaceholderTextWatcher(this, dialogHolder, 1));
    }

    // Taps outside the dialog do not dismiss it; the back key still can, since the dialog stays
    // cancelable.
    dialogHolder.setCanceledOnTouchOutside(false);

    return dialogHolder;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    if (listenerRef != null) {
      listenerRef.clear();
    }
  }

  /**
   * Show a dialog
   *
   * @param fragmentManager the fragment manager
   * @param showValues  Whether to show the value input
   */
  public static void showDialog(final FragmentManager fragmentManager, final boolean showValues) {
    try {
      final PlaceholderSettingDialog fragment = new PlaceholderSettingDialog();
      final Bundle bundle = new Bundle();
      bundle.putBoolean(BUNDLE_SHOW_VALUES, showValues);
      fragment.setArguments(bundle);
      FragmentDialogs.showDialog(fragmentManager, fragment, "PlaceholderSettingDialog");
    } catch (Exception e) {
      // Any failure while creating or showing the dialog is recorded as non-fatal and swallowed,
      // so callers get no sign that the dialog did not appear.
      CompatUtils.recordNonFatal(e);
    }
  }
}
