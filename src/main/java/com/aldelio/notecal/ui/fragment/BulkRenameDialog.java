/*
 * Shows one editable name field per note passed in the arguments, then hands the notes and fields
 * to a show listener attached to the dialog. The parent activity is kept through a weak reference
 * that is set in onAttach and cleared in onDetach. ButterKnife bindings made in onCreateDialog are
 * released in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BulkRenameShowListener;
import unnamed.DialogClickListener;
import unnamed.Logger5;
import unnamed.RenamableEditTextView;

public class BulkRenameDialog extends DialogFragment {
  public WeakReference<FileManagerActivity> parentRef;
  public Unbinder unbinder;

  @BindView(R.id.linear_container)
  LinearLayout linearContainer;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Any other host still attaches; only a log line records it, and parentRef stays null.
    if (context instanceof FileManagerActivity) {
      this.parentRef = new WeakReference<>((FileManagerActivity) context);
    } else {
      Logger5.i("Parent activity must implement the OperationCompleteListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_bulk_rename_dialog, null, false);
    this.unbinder = ButterKnife.bind(this, rootView);

    // The notes come only from the arguments under this key, so the caller must put them there
    // before the dialog is shown.
    final ArrayList<CalculationNote> notes = getArguments().getParcelableArrayList("BulkRenameDialog.NOTES");
    final ArrayList<RenamableEditTextView> renamableEditTextViewList = new ArrayList<RenamableEditTextView>();

    for (CalculationNote note : notes) {
      // A file is prefilled with its title, and any other note with its draft title.
      String dialogTitle = note.isFile() ? note.getTitle() : note.getDraftTitle();
      RenamableEditTextView renamableFileName = new RenamableEditTextView(getActivity(), dialogTitle);
      linearContainer.addView(renamableFileName);
      // Fields are added in the same order as the notes, so index i in both lists refers to the
      // same note.
      renamableEditTextViewList.add(renamableFileName);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(rootView);
    // The OK button gets no click listener here; the notes and fields go to the show listener
    // attached below.
    builder.setPositiveButton(R.string.button_ok, null);
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 1));

    final Dialog dialog = builder.create();

    dialog.setOnShowListener(new BulkRenameShowListener(0, this, notes, renamableEditTextViewList));
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The unbinder is null if onCreateDialog never ran.
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // The reference is null when the host was not a FileManagerActivity.
    if (this.parentRef != null) {
      this.parentRef.clear();
    }
  }
}
