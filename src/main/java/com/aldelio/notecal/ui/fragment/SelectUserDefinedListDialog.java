/*
 * Shows the entries of one user-defined list under the list's name and sends the tapped entry's
 * text to the host as a variable selection. show places the list's name and a new ArrayList of its
 * items into the arguments, so the dialog works only from those. onAttach keeps a weak reference
 * to a host that implements OnSelectVariableListener. onCreateDialog installs a
 * UserDefinedListAdapter over the stored items only while that host is reachable. onItemClick
 * turns the RETURN command's marker in the value into line breaks, calls onSelectVariable, then
 * dismisses.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DialogClickListener;
import unnamed.FragmentDialogs;
import unnamed.CompatUtils;
import unnamed.Logger3;
import unnamed.OnSelectVariableListener;
import unnamed.UserDefinedListAdapter;

public class SelectUserDefinedListDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  /**
   * Argument keys, prefixed with the class name so they stay distinct from other dialogs' keys.
   */
  private static final String BUNDLE_NAME   = "SelectUserDefinedListDialog.BUNDLE_NAME";
  private static final String BUNDLE_VALUES = "SelectUserDefinedListDialog.BUNDLE_VALUES";

  public WeakReference<OnSelectVariableListener> activityRef;
  @BindView(R.id.list_view)
  ListView listView;
  public Unbinder unbinder;

  /**
   * Any exception while building or showing is recorded as non-fatal and swallowed, so the caller
   * gets no sign that the dialog did not appear.
   */
  public static void show(FragmentManager fragmentManager, UserDefinedList userDefinedList) {
    try {
      final SelectUserDefinedListDialog dialog = new SelectUserDefinedListDialog();
      final Bundle args = new Bundle();
      args.putString(BUNDLE_NAME, userDefinedList.getName());
      // Wrapped in a new ArrayList because putParcelableArrayList takes an ArrayList, and every
      // item must be Parcelable.
      args.putParcelableArrayList(BUNDLE_VALUES, new ArrayList<>(userDefinedList.getItems()));
      dialog.setArguments(args);
      FragmentDialogs.showDialog(fragmentManager, dialog, "SelectUserDefinedListDialog");
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof OnSelectVariableListener) {
      this.activityRef = new WeakReference<>((OnSelectVariableListener) context);
    } else {
      // Only logged; activityRef then stays null.
      Logger3.warn("Parent activity must implement the OnSelectVariableListener");
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_listview_dialog, null, false);
    unbinder = ButterKnife.bind(this, view);

    final String name = getArguments().getString(BUNDLE_NAME);
    final ArrayList<UserDefinedList.UserDefinedListItem> items = getArguments().getParcelableArrayList(BUNDLE_VALUES);

    // Without a reachable host no adapter is set, so the list stays empty and only Cancel works.
    final OnSelectVariableListener listener = activityRef.get();
    if (listener != null) {
      final UserDefinedListAdapter adapter = new UserDefinedListAdapter(getActivity(), items);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // The title is the list name that show stored.
    builder.setTitle(name);
    builder.setView(view);
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 17));
    final Dialog dialog = builder.create();
    dialog.setCancelable(true);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Reset the unbinder.
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Reset the activity.
    if (this.activityRef != null) {
      this.activityRef.clear();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final UserDefinedList.UserDefinedListItem item = (UserDefinedList.UserDefinedListItem) parent.getItemAtPosition(position);
    // Replaces every occurrence of the RETURN command's value. For example, a value holding that
    // marker twice reaches the host as three lines.
    final String selectedNote = item.getValue().replace(UserDefinedActionCommand.RETURN.getValue(), "\n");

    if (this.activityRef != null) {
      final OnSelectVariableListener listener = activityRef.get();
      if (listener != null) {
        listener.onSelectVariable(selectedNote);
      }
    }
    // Dismisses whether or not the host received the text.
    this.dismissAllowingStateLoss();
  }
}
