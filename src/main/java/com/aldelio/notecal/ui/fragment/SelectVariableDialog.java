/*
 * Shows the variables passed in as a map and reports the name of the tapped one to the host. show
 * serializes the LinkedHashMap into the arguments, and onAttach keeps a weak reference to a host
 * that implements OnSelectVariableListener. onCreateDialog builds a MixedItemAdapter from that map
 * and the host's calculation context. onItemClick reads the tapped item as a map entry and passes
 * its key, as a String, to onSelectVariable before dismissing.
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

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DialogClickListener;
import unnamed.CompatUtils;
import unnamed.FragmentDialogs;
import unnamed.Logger3;
import unnamed.MixedItemAdapter;
import unnamed.OnSelectVariableListener;

public class SelectVariableDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  /**
   * Prefixed with the class name so the key stays distinct from other dialogs' argument keys.
   */
  private static final String BUNDLE_VARIABLES = "SelectVariableDialog.BUNDLE_VARIABLES";

  public WeakReference<OnSelectVariableListener> activityRef;
  @BindView(R.id.list_view)
  ListView listView;
  public Unbinder unbinder;

  /**
   * The raw map's keys and values must be Serializable for the arguments to be saved. A
   * LinkedHashMap keeps its insertion order through serialization. Any exception here is recorded
   * as non-fatal and not rethrown.
   */
  public static void show(FragmentManager fragmentManager, LinkedHashMap variables) {
    try {
      final SelectVariableDialog dialog = new SelectVariableDialog();
      final Bundle args = new Bundle();
      args.putSerializable(BUNDLE_VARIABLES, variables);
      dialog.setArguments(args);
      FragmentDialogs.showDialog(fragmentManager, dialog, "SelectVariableDialog");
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

    final LinkedHashMap map = (LinkedHashMap) getArguments().getSerializable(BUNDLE_VARIABLES);

    // activityRef is null when the host lacks the listener. In that case, and when the host is
    // already gone, no adapter is set and only Cancel works.
    final OnSelectVariableListener listener = activityRef != null ? activityRef.get() : null;
    if (listener != null) {
      // The adapter needs the host's calculation context as well as the map, so it can only be
      // built while a host is reachable.
      final MixedItemAdapter adapter = new MixedItemAdapter(getActivity(), listener.getCalculationContext(), map);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 18));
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
    // Items must be Map.Entry objects with String keys. The host receives the key, not the value.
    final Map.Entry entry = (Map.Entry) parent.getItemAtPosition(position);
    if (this.activityRef != null) {
      final OnSelectVariableListener listener = activityRef.get();
      if (listener != null) {
        listener.onSelectVariable((String) entry.getKey());
      }
    }
    // Dismisses whether or not a host was reachable.
    this.dismissAllowingStateLoss();
  }
}
