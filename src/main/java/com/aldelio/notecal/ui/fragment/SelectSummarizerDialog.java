/*
 * Lists the available summarizers and applies the chosen one to the open calculation note.
 * onAttach stores a weak reference to a host that implements OnSelectSummarizerListener.
 * onCreateDialog casts that host to CalcNoteActivity and builds a MultiTypeArrayAdapter over its
 * editorController. onItemClick saves the SummarizerType, updates the host's label, and makes the
 * editor reload settings and redraw before the dialog closes. The binding is released in
 * onDestroyView and the weak reference is cleared in onDetach.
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
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;

import unnamed.DialogClickListener;
import unnamed.Logger3;
import unnamed.MultiTypeArrayAdapter;
import unnamed.OnSelectSummarizerListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SummarizerType;

public class SelectSummarizerDialog extends DialogFragment implements AdapterView.OnItemClickListener {

  /**
   * Typed as the listener interface, but both onCreateDialog and onItemClick cast it to
   * CalcNoteActivity, so only that activity works as a host.
   */
  public WeakReference<OnSelectSummarizerListener> activityRef;
  @BindView(R.id.list_view)
  ListView listView;
  public Unbinder unbinder;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnSelectSummarizerListener) {
      this.activityRef = new WeakReference<>((OnSelectSummarizerListener) context);
    } else {
      // Only logged; activityRef then stays null.
      Logger3.warn("Parent activity must implement the OnSelectSummarizerListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_listview_dialog, null, false);
    unbinder = ButterKnife.bind(this, view);

    // initialize listview
    OnSelectSummarizerListener listener = activityRef.get();
    // The adapter needs the host's editor controller. Without a live host no adapter is set, so the
    // list stays empty and only Cancel works.
    if (listener != null) {
      // The listener is cast to CalcNoteActivity to reach its editor controller.
      final MultiTypeArrayAdapter adapter = new MultiTypeArrayAdapter(getActivity(), ((CalcNoteActivity) listener).editorController);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 15));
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
      activityRef.clear();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Adapter items must be SummarizerType values for this cast to succeed.
    final SummarizerType selectedSummarizer = (SummarizerType) parent.getItemAtPosition(position);

    if (this.activityRef != null) {
      OnSelectSummarizerListener listener = activityRef.get();
      if (listener != null) {
        CalcNoteActivity activity = (CalcNoteActivity) listener;
        // Stored first, so the settings reload that follows can see the new summarizer.
        PreferenceStore.put(PreferenceKey.COMPUTATION_SUMMARIZER, selectedSummarizer);
        activity.updateSummarizerLabel(selectedSummarizer);
        // Reload comes before the redraw, so refreshDisplay(true) works from the settings just
        // reloaded.
        activity.editorController.reloadSettings();
        activity.editorController.refreshDisplay(true);
      }
    }
    // Closes whether or not a host was reachable.
    this.dismissAllowingStateLoss();
  }
}
