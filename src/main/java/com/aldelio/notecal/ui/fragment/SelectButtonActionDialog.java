/*
 * Lets the user pick a button action from a grouped, expandable list and reports the choice to
 * whoever opened the dialog. showSelectButtonActionDialog stores a request id in the arguments.
 * onAttach picks the listener, using the parent fragment if there is one and otherwise the
 * activity. onCreateDialog builds the list and the buttons, and a child click sends the id and the
 * chosen action back before dismissing. The listener is held through a weak reference that is
 * cleared on detach.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.ui.adapter.ButtonActionAdapter;

import java.lang.ref.WeakReference;

public class SelectButtonActionDialog extends DialogFragment implements ExpandableListView.OnChildClickListener {

  // ------------------------------------------------------------------------
  // VIEW ATTRIBUTES
  // ------------------------------------------------------------------------

  @Bind(R.id.expandable_list_view)
  ExpandableListView expandableListView;

  // ------------------------------------------------------------------------
  // MEMBER ATTRIBUTES
  // ------------------------------------------------------------------------

  private ButtonActionAdapter adapter;

  /**
   * An id supplied by the caller and echoed back with the selection, so one listener can tell
   * several requests apart.
   */
  int requestId;

  /**
   * Held weakly so the dialog does not keep its parent fragment or activity alive; get may
   * therefore return null.
   */
  WeakReference<ButtonActionListener> callbackRef;

  // ------------------------------------------------------------------------
  // FACTORY METHOD
  // ------------------------------------------------------------------------

  public static void showSelectButtonActionDialog(FragmentManager fm, int requestId) {
    SelectButtonActionDialog instance = new SelectButtonActionDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("REQUEST_ID", requestId);
    instance.setArguments(bundle);
    instance.show(fm, "SelectButtonActionDialog");
  }

  // ------------------------------------------------------------------------
  // COMPONENT LIFECYCLE
  // ------------------------------------------------------------------------

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    requestId = getArguments().getInt("REQUEST_ID");

    View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_select_button_action_dialog, null, false);
    ButterKnife.bind(this, view);

    adapter = new ButtonActionAdapter(this.getActivity());
    expandableListView.setAdapter(adapter);
    // This dialog handles child clicks itself; group clicks keep the list's default expand and
    // collapse behavior.
    expandableListView.setOnChildClickListener(this);

    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    builder.setTitle(R.string.select_button_action_dialog_title);
    builder.setView(view);
    builder.setPositiveButton(R.string.common_unassign, new UnassignButtonListener(this));
    builder.setNegativeButton(R.string.common_cancel, new CancelButtonListener(this));

    Dialog dialog = builder.create();
    dialog.setCancelable(true);

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls expandableListView so the destroyed view tree is no longer referenced.
    ButterKnife.unbind(this);
  }

  // ------------------------------------------------------------------------
  // ACTION HANDLING
  // ------------------------------------------------------------------------

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    ButtonAction buttonAction = (ButtonAction) adapter.getChild(groupPosition, childPosition);
    ButtonActionListener callback = callbackRef.get();
    // If the reference has been cleared or collected, the callback is skipped, but the dialog is
    // still dismissed.
    if (callback != null) {
      callback.onButtonActionSelected(requestId, buttonAction);
    }

    this.dismiss();
    // Returning false tells the list the click was not handled.
    return false;
  }

  // ------------------------------------------------------------------------
  // OVERRIDDEN METHODS
  // ------------------------------------------------------------------------

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // 1. Use the parent fragment if there is one
    Fragment targetFragment = this.getParentFragment();
    // A parent fragment wins whenever one exists, even if the activity also implements the
    // listener. That fragment must implement ButtonActionListener, or the cast throws
    // ClassCastException.
    if (targetFragment != null) {
      callbackRef = new WeakReference<ButtonActionListener>((ButtonActionListener) targetFragment);
      return;
    }

    // 2. Check if activity can accept callback -> Use activity
    Object targetActivity = this.getActivity();
    // Otherwise the activity is used, but only when it implements ButtonActionListener.
    if (targetActivity != null && targetActivity instanceof ButtonActionListener) {
      callbackRef = new WeakReference<ButtonActionListener>((ButtonActionListener) targetActivity);
      return;
    }

    // 3. Throw an exception if call back is not set
    throw new IllegalStateException();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing makes later get calls return null, so a click that arrives after detach reports
    // nothing.
    if (callbackRef != null) {
      callbackRef.clear();
    }
  }
}
