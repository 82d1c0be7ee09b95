/*
 * Shows a cancelable list of user-defined action commands and passes the tapped command to the
 * hosting editor activity. onAttach keeps a weak reference to the host, but only when it is a
 * UserDefinedActionEditorPreferenceActivity. onCreateDialog inflates the shared list layout, binds
 * listView and installs an ItemListAdapter. onItemClick hands the chosen command to the host's
 * insertCommand and closes the dialog. The binding is released in onDestroyView and the host
 * reference is cleared in onDetach.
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

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;

import java.lang.ref.WeakReference;

import unnamed.DialogClickListener;
import unnamed.ItemListAdapter;
import unnamed.Logger5;

public class SelectActionCommandDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  /**
   * Weak so the dialog does not keep the activity alive. It stays null when the host is of another
   * type, and onItemClick checks for that before use.
   */
  public WeakReference<UserDefinedActionEditorPreferenceActivity> activityRef;
  @BindView(R.id.list_view)
  ListView listView;
  public Unbinder unbinder;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof UserDefinedActionEditorPreferenceActivity) {
      this.activityRef = new WeakReference<>((UserDefinedActionEditorPreferenceActivity) context);
    } else {
      // Only logged: the dialog still shows, but with activityRef null, onItemClick drops every
      // selection.
      Logger5.i("Parent activity must implement the OnSelectActionCommandListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_listview_dialog, null, false);
    // Must run before listView is used, because the binding fills that field from the inflated
    // view.
    unbinder = ButterKnife.bind(this, view);
    final ItemListAdapter adapter = new ItemListAdapter(getActivity(), 4);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 13));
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
  public void onDetach() {
    super.onDetach();
    // Reset the activity.
    if (this.activityRef != null) {
      // clear() empties the reference but keeps the object, so later checks of activityRef against
      // null still pass and get() returns null.
      activityRef.clear();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Every adapter item must be a UserDefinedActionCommand, or this cast throws
    // ClassCastException.
    final UserDefinedActionCommand selectedCommand = (UserDefinedActionCommand) parent.getItemAtPosition(position);

    if (this.activityRef != null) {
      UserDefinedActionEditorPreferenceActivity activity = activityRef.get();
      if (activity != null) {
        activity.insertCommand(selectedCommand);
      }
    }
    // Dismisses even when the host is gone. Allowing state loss lets the dismissal go through if
    // the click arrives after the activity saved its state.
    this.dismissAllowingStateLoss();
  }
}
