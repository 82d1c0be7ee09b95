/*
 * Lists themes and applies the tapped one either to the dark-mode theme slot or to the normal one.
 * The static show puts the dark-mode flag into the fragment arguments and shows the dialog,
 * recording any exception as non-fatal instead of throwing. onCreateDialog reads the flag back
 * into darkMode and fills the list. onItemClick applies the theme, stores it under the matching
 * preference key, shows a confirmation toast and dismisses.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.Theme;

import unnamed.DialogClickListener;
import unnamed.FragmentDialogs;
import unnamed.CompatUtils;
import unnamed.PreferenceKey;
import unnamed.ItemListAdapter;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;

public class SelectThemeDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  /**
   * Prefixed with the class name so the key stays distinct from other dialogs' argument keys.
   */
  private static final String BUNDLE_DARK = "SelectThemeDialog.BUNDLE_DARK";

  @BindView(R.id.list_view)
  ListView listView;

  /**
   * Set from the arguments in onCreateDialog, so it holds the right value only after that call,
   * and onItemClick relies on it.
   */
  public boolean darkMode;

  public Unbinder unbinder;

  /**
   * The flag travels in the arguments rather than a field, so it is still there when the fragment
   * is recreated.
   */
  public static void show(FragmentManager fragmentManager, boolean darkMode) {
    try {
      final SelectThemeDialog dialog = new SelectThemeDialog();
      final Bundle args = new Bundle();
      args.putBoolean(BUNDLE_DARK, darkMode);
      dialog.setArguments(args);
      FragmentDialogs.showDialog(fragmentManager, dialog, "SelectThemeDialog");
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_listview_dialog, null, false);
    unbinder = ButterKnife.bind(this, view);

    // Needs the arguments that show() sets.
    this.darkMode = getArguments().getBoolean(BUNDLE_DARK);

    // initialize listview
    final ItemListAdapter adapter = new ItemListAdapter(getActivity(), 6);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 16));
    final Dialog dialog = builder.create();
    dialog.setCancelable(true);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Reset the unbinder.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final Theme selectedTheme = (Theme) parent.getItemAtPosition(position);
    // Apply and store use the same flag. For example, darkMode true applies the theme for dark
    // mode and saves it under DARK_CURRENT_THEME, leaving CURRENT_THEME unchanged.
    selectedTheme.apply(darkMode);
    if(darkMode) {
      PreferenceStore.put(PreferenceKey.DARK_CURRENT_THEME, selectedTheme);
    } else {
      PreferenceStore.put(PreferenceKey.CURRENT_THEME, selectedTheme);
    }

    ToastUtils.show(getActivity(), R.string.toast_theme_is_applied);
    // Allowing state loss lets the dismissal succeed if the click arrives after the activity saved
    // its state.
    this.dismissAllowingStateLoss();
  }
}
