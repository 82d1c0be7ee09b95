/*
 * Shows a dialog for adding or editing one value/description entry of a user-defined list. show()
 * packs the initial value, description and list index into the fragment arguments, and
 * onCreateDialog reads them back and prefills the fields. saveItem writes the entry into the host
 * list editor's adapter: an index below zero appends, and any other index replaces that position
 * if it exists. The host is the parent fragment, or the activity when there is none. It must be a
 * ListEditorHost, is held weakly and is cleared on detach.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import unnamed.FragmentDialogs;
import unnamed.ListEditorAdapter;
import unnamed.CompatUtils;
import unnamed.KeyListener;
import unnamed.ListEditorHost;
import unnamed.NameTextWatcher;
import unnamed.Assertions;
import unnamed.DialogShowListener;

public class UserDefinedListItemValueInputDialog extends androidx.fragment.app.DialogFragment {

  /**
   * Argument keys: show() writes them and onCreateDialog reads them.
   */
  private static final String KEY_VALUE = "UserDefinedListItemValueInputDialog.VALUE";
  private static final String KEY_DESCRIPTION = "UserDefinedListItemValueInputDialog.DESCRIPTION";
  private static final String KEY_INDEX = "UserDefinedListItemValueInputDialog.INDEX";

  @BindView(R.id.edit_value)
  ClearableEditText editValue;

  @BindView(R.id.text_input_value)
  TextInputLayout textInputValue;

  @BindView(R.id.edit_description)
  ClearableEditText editDescription;

  @BindView(R.id.text_input_description)
  TextInputLayout textInputDescription;

  public Unbinder unbinder;
  public WeakReference<ListEditorHost> activityRef;

  public String value = null;
  public String description = null;
  /**
   * -1 marks a new item to append.
   */
  public int index = -1;

  public UserDefinedListItemValueInputDialog() {
    // no-op
  }

  public static void show(FragmentManager fragmentManagerHolder, String value, String description, int index) {
    // Any exception while building or showing the dialog is recorded as non-fatal and swallowed,
    // so the caller sees no error.
    try {
      UserDefinedListItemValueInputDialog dialog =  new UserDefinedListItemValueInputDialog();

      Bundle args = new Bundle();
      args.putString(KEY_VALUE, value);
      args.putString(KEY_DESCRIPTION, description);
      args.putInt(KEY_INDEX, index);
      dialog.setArguments(args);

      FragmentDialogs.showDialog(fragmentManagerHolder, dialog, "ValueInputDialog");
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A parent fragment takes priority over the activity as host.
    Object fragment = this.getParentFragment();
    if (fragment == null) {
      fragment = this.getActivity();
    }

    if (fragment instanceof ListEditorHost) {
      this.activityRef = new WeakReference<>((ListEditorHost)fragment);
    } else {
      // activityRef stays null for any other host, and saveItem then only dismisses.
      Assertions.fail();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // init
    this.value = this.getArguments().getString(KEY_VALUE);
    this.description = this.getArguments().getString(KEY_DESCRIPTION);
    // A missing index falls back to -1, which means append.
    this.index = this.getArguments().getInt(KEY_INDEX, -1);

    // inflate root
    View root = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_value_input_dialog, null, false);

    // init views
    this.unbinder = ButterKnife.bind(this, root);

    // Null or empty values leave the field blank.
    if (!TextUtils.isEmpty(this.value)) {
      this.editValue.setText(this.value);
    }
    this.editValue.setOnKeyListener(new KeyListener(this, 0));

    if (!TextUtils.isEmpty(this.description)) {
      this.editDescription.setText(this.description);
    }
    this.editDescription.setOnKeyListener(new KeyListener(this, 1));

    // build dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    // Both buttons are created without click listeners here.
    builder.setPositiveButton(R.string.button_save, null);
    builder.setNegativeButton(R.string.button_cancel, null);
    builder.setView(root);

    final Dialog dialog = builder.create();
    dialog.setOnShowListener(new DialogShowListener(this, 1));

    // enable / disable save button
    this.editValue.addTextChangedListener(new NameTextWatcher(dialog, 6));
    // A tap outside the dialog does not dismiss it, so typed input is kept.
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (null != this.unbinder) {
      this.unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (this.activityRef != null) {
      this.activityRef.clear();
    }
  }

  /**
   * The dialog is passed in explicitly. The host may be gone, and in that case nothing is saved
   * but the dialog still closes.
   */
  public static void saveItem(UserDefinedListItemValueInputDialog dialog) {
    if (dialog.activityRef != null) {
      ListEditorHost editor = dialog.activityRef.get();
      if (null != editor) {
        String value = dialog.editValue.getText().toString();
        String description = dialog.editDescription.getText().toString();
        int index = dialog.index;
        // The host must actually be the list editor activity, because only that type exposes
        // listAdapter.
        ListEditorAdapter adapter = ((UserDefinedListEditorPreferenceActivity) editor).listAdapter;
        if (index < 0) {
          // append a new item
          UserDefinedList.UserDefinedListItem item = new UserDefinedList.UserDefinedListItem(value, description);
          UserDefinedList list = adapter.userList;
          list.addItem(item);
          // The new item is last, so a list that had 3 items notifies position 3. The empty-view
          // callback then refreshes the placeholder.
          adapter.notifyItemInserted(list.getItems().size() - 1);
          adapter.callback.updateEmptyView();
        } else {
          // replace the edited item
          UserDefinedList.UserDefinedListItem item = new UserDefinedList.UserDefinedListItem(value, description);
          UserDefinedList list = adapter.userList;
          // An index past the end, such as 5 in a 3-item list, changes nothing.
          if (index >= 0 && index < list.getItems().size()) {
            list.getItems().set(index, item);
            adapter.notifyItemChanged(index);
          }
        }
      }
    }
    // The dialog always closes, whether or not anything was saved.
    dialog.dismiss();
  }
}
