package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Filter;

import androidx.annotation.NonNull;

import com.aldelio.notecal.model.CalculationNote;

import java.util.ArrayList;
import java.util.List;

import unnamed.SeparatorKey;

/**
 * Filters notes by category flags and by a text constraint, then hands the result to the adapter.
 */
public final class NoteFilter extends Filter {

  public final FileListAdapter adapter;

  /**
   * All notes
   */
  public List<CalculationNote> notes;

  /**
   * Flag to filter notes
   */
  public boolean includeDrafts;

  /**
   * Flag to filter notes
   */
  public boolean includeFiles;

  /**
   * Flag to filter notes
   */
  public boolean includeDeleted;

  /**
   * Constructor
   *
   * @param adapter Adapter
   */
  public NoteFilter(@NonNull FileListAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Invoked in a worker thread to filter the data according to the constraint.
   *
   * @param constraint constraint
   * @return The results of the filtering operation
   */
  @Override
  public final FilterResults performFiltering(CharSequence constraint) {
    FilterResults results = new FilterResults();
    List<CalculationNote> filteredCalculationNotes = new ArrayList<>();

    // A null list is treated as empty, and null entries are never included.
    for (CalculationNote note : notes != null ? notes : new ArrayList<CalculationNote>()) {
      boolean include = false;
      if (note != null) {
        // Category order is deleted, then file, then draft. A deleted file follows only
        // includeDeleted. A note in none of the three categories is dropped.
        if (note.isDeleted()) {
          include = includeDeleted;
        } else if (note.isFile()) {
          include = includeFiles;
        } else if (note.isDraft()) {
          include = includeDrafts;
        }
      }
      if (!include) {
        continue;
      }

      // A null or empty constraint keeps every note that passed the category check.
      boolean isConstraintEmpty = TextUtils.isEmpty(constraint == null ? "" : constraint.toString());
      if (isConstraintEmpty) {
        filteredCalculationNotes.add(note);
      } else if (note.getTitle() != null && note.isFile() && note.getTitle().contains(constraint.toString())) {
        filteredCalculationNotes.add(note);
      } else if (note.getDraftTitle() != null && note.isDraft() && note.getDraftTitle().contains(constraint.toString())) {
        filteredCalculationNotes.add(note);
      } else if (note.getFormulas() != null && note.getFormulas().contains(constraint.toString())) {
        filteredCalculationNotes.add(note);
      }
    }

    results.count = filteredCalculationNotes.size();
    results.values = filteredCalculationNotes;
    return results;
  }

  /**
   * Invoked in the UI thread to publish the filtering results in the user interface.
   *
   * @param constraint constraint
   * @param filterResults The results of the filtering operation
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void publishResults(CharSequence constraint, FilterResults filterResults) {
    ArrayList<SeparatorKey<Boolean, CalculationNote>> items = new ArrayList<>();
    // Null values leave the adapter unchanged. Selection and the permanent-delete menu item are
    // refreshed only when the host is a FileManagerActivity.
    if (filterResults.values != null) {
      List<CalculationNote> result = (List<CalculationNote>) filterResults.values;
      for (CalculationNote note: result) {
        items.add(new SeparatorKey<>(false, note));
      }
      this.adapter.items = items;
      this.adapter.notifyDataSetChanged();
      final Activity host = this.adapter.activityRef.get();
      if (host instanceof FileManagerActivity) {
        FileManagerActivity fileManagerActivity = (FileManagerActivity) host;
        FileManagerActivity.applySelection(fileManagerActivity);
        fileManagerActivity.updatePermanentDeleteVisibility(fileManagerActivity.toolbar.getMenu());
      }
    }
  }
}
