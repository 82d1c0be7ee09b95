package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AdapterDelegate;
import unnamed.CompatUtils;
import unnamed.DeletedNotesLoader;
import unnamed.FileListAdapterImpl;
import unnamed.NoteDatabaseHelper;
import unnamed.PolymorphicHolder;
import unnamed.SeparatorKey;
import unnamed.TaggedHolder;
import unnamed.ToastUtils;

/**
 * The file manager (main screen's action_open): saved files, drafts and deleted notes, filtered by
 * kind and by text; a row's button shows a read-only preview; the bottom bar renames, deletes or
 * backs up the checked notes; a deleted note's preview restores it.
 */
public class FileManagerActivity extends com.aldelio.notecal.ui.localization.LocalizationActivity {

  public FileListAdapterImpl adapter;
  public Toolbar toolbar;
  /** External ids that have a changelog (set by DeletedNotesLoader). */
  public HashSet<String> selectedNotes = new HashSet<>();
  public String query;
  public boolean filterSaved = true;
  public boolean filterDraft = true;
  public boolean filterDeleted = true;
  /** The backup of the checked notes, written to the document the picker returns. */
  public String pendingExport;
  public final ActivityResultLauncher<Intent> createDocumentLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PolymorphicHolder(this, 5));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_file_manager);
    this.toolbar = findViewById(R.id.toolbar);
    this.toolbar.inflateMenu(R.menu.menu_file_manager);
    this.toolbar.setOnMenuItemClickListener(this::onFilterSelected);
    this.adapter = new FileListAdapterImpl(this);
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(this.adapter);
    ((EditText) findViewById(R.id.edit_search)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        query = s.toString();
        applyFilters();
      }
    });
    ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setOnItemSelectedListener(new TaggedHolder(this, 13));
    loadNotes();
  }

  /** Loads all notes again, the deleted ones rebuilt from the changelog. */
  public void loadNotes() {
    Single.create(new DeletedNotesLoader(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showNotes, CompatUtils::recordNonFatal);
  }

  /**
   * Brings a deleted note back under a new id (AdapterDelegate.saveNote drops its deleted revision
   * and keeps its changelog), then lists the notes again.
   */
  public void restoreNote(CalculationNote deleted) {
    CalculationNote note = deleted.copy();
    note.setId(null);
    Completable.fromAction(() -> new AdapterDelegate(NoteDatabaseHelper.getInstance(this), 0).saveNote(note))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
          ToastUtils.showToast(this, R.string.toast_file_is_restored);
          loadNotes();
        }, e -> {
          CompatUtils.recordNonFatal(e);
          ToastUtils.showErrorToast(this, R.string.toast_failed_to_restore_file);
        });
  }

  /** The checked notes, in list order. */
  public ArrayList<CalculationNote> getSelectedNotes() {
    ArrayList<CalculationNote> selected = new ArrayList<>();
    for (SeparatorKey<Boolean, CalculationNote> item : this.adapter.items) {
      if (item.checked) {
        selected.add(item.note);
      }
    }
    return selected;
  }

  @SuppressWarnings("unchecked")
  private void showNotes(Object result) {
    List<CalculationNote> notes = (List<CalculationNote>) result;
    this.adapter.items.clear();
    for (CalculationNote note : notes) {
      this.adapter.items.add(new SeparatorKey<>(Boolean.FALSE, note));
    }
    this.adapter.filter.notes = notes;
    applyFilters();
  }

  private boolean onFilterSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_history) {
      showHistory();
      return true;
    }
    item.setChecked(!item.isChecked());
    if (id == R.id.action_filter_file) {
      this.filterSaved = item.isChecked();
    } else if (id == R.id.action_filter_draft) {
      this.filterDraft = item.isChecked();
    } else if (id == R.id.action_filter_deleted) {
      this.filterDeleted = item.isChecked();
    }
    applyFilters();
    return true;
  }

  /** Opens the file history of the one checked note that is not deleted. */
  private void showHistory() {
    CalculationNote checked = null;
    int count = 0;
    for (SeparatorKey<Boolean, CalculationNote> item : this.adapter.items) {
      if (item.checked) {
        checked = item.note;
        count++;
      }
    }
    if (count == 1 && !checked.isDeleted()) {
      startActivity(new Intent(this, FileHistoryActivity.class).putExtra(FileHistoryActivity.EXTRA_NOTE_ID, checked.getId().longValue()));
    }
  }

  /** Runs the kind and text filters over all notes; the adapter shows the result. */
  public void applyFilters() {
    this.adapter.filter.includeFiles = this.filterSaved;
    this.adapter.filter.includeDrafts = this.filterDraft;
    this.adapter.filter.includeDeleted = this.filterDeleted;
    this.adapter.filter.filter(this.query);
  }

  /** Shows how many rows are checked. */
  public static void applySelection(FileManagerActivity activity) {
    int count = 0;
    for (SeparatorKey<Boolean, CalculationNote> item : activity.adapter.items) {
      if (item.checked) {
        count++;
      }
    }
    activity.toolbar.setSubtitle(count == 0 ? null : String.valueOf(count));
  }

  /** The deleted-notes filter is offered only while the list has deleted notes. */
  public void updatePermanentDeleteVisibility(Menu menu) {
    boolean hasDeleted = false;
    for (CalculationNote note : this.adapter.filter.notes) {
      hasDeleted |= note.isDeleted();
    }
    menu.findItem(R.id.action_filter_deleted).setVisible(hasDeleted);
  }
}
