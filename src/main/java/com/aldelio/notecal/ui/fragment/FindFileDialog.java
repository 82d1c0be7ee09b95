/*
 * Shows a dialog that lists stored calculation notes, narrows them by a typed keyword and opens
 * the chosen note in the host activity. onCreateDialog binds the views, loads every note once on
 * the io scheduler and wires a debounced keyword stream that reloads and filters notes off the
 * main thread before handing them to the adapter. onTextChanged feeds that stream and onItemClick
 * passes the keyword and note id to the host. onDestroyView and onDetach then drop the
 * subscriptions, the views and the host reference.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import com.aldelio.notecal.CalcNoteApplication;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.DialogShowListener;
import unnamed.FileListAdapter;
import unnamed.FragmentDialogs;
import unnamed.Logger5;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SelectNoteListener;

public class FindFileDialog extends DialogFragment
    implements AdapterView.OnItemClickListener, TextWatcher {
  /**
   * Argument key under which show() stores the sort condition's enum name.
   */
  private static final String KEY_SORT_CONDITION = "FindFileDialog.SORT_CONDITION";

  @BindView(R.id.list_view)
  ListView listView;

  @BindView(R.id.edit_keyword)
  public EditText editKeyword;

  /**
   * Held weakly so the dialog does not keep the host activity reachable; it stays null when the
   * host does not implement SelectNoteListener.
   */
  public WeakReference<SelectNoteListener> listenerRef;

  /**
   * Carries every keyword change from onTextChanged into the debounced search subscription built
   * in onCreateDialog.
   */
  public PublishSubject<String> keywordSubject;

  public Unbinder binding;

  public FileListAdapter adapter;

  /**
   * Holds both note subscriptions so onDestroyView can stop them together.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * A null condition leaves the arguments empty, and any exception while creating or showing the
   * dialog is recorded as non-fatal instead of being thrown to the caller.
   */
  public static void show(FragmentManager fragmentManagerHolder, FileSortCondition cond) {
    try {
      FindFileDialog dialog = new FindFileDialog();
      Bundle args = new Bundle();
      if (cond != null) {
        args.putString(KEY_SORT_CONDITION, cond.name());
      }

      dialog.setArguments(args);

      FragmentDialogs.showDialog(fragmentManagerHolder, dialog, "FindFileDialog");
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Without this interface no listener is stored, so a tapped note only dismisses the dialog.
    if (context instanceof SelectNoteListener) {
      listenerRef = new WeakReference<>((SelectNoteListener) context);
    } else {
      Logger5.log("Parent activity must implement the SelectNoteListener");
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_find_file_dialog, null, false);
    binding = ButterKnife.bind(this, view);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setNegativeButton(R.string.button_cancel, null);

    adapter = new FileListAdapter(getActivity());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    // The subject is created before the text watcher is attached, so onTextChanged always has a
    // subject to push into.
    keywordSubject = PublishSubject.create();

    editKeyword.addTextChangedListener(this);
    editKeyword.setOnKeyListener(new KeywordKeyListener(this));

    CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
    // The sort order comes from the stored preference and is used for both the first load and
    // every keyword search.
    FileSortCondition fileSortCondition =
        (FileSortCondition) preferenceStore.getValue(PreferenceKey.FILE_SORT_CONDITION);

    // All notes load on the io scheduler and show in the list; after each keyword the matching
    // notes are looked up again, 500 ms after the typing stops, and replace the list.
    disposables.add(Single.fromCallable(() -> calculationNoteDao.getAllNotes(fileSortCondition))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapter::setItems, CompatUtils::recordNonFatal));

    // debounce passes only the last keyword after 500 ms without typing, so typing "ab" quickly
    // gives one query for "ab". An empty keyword restores the full list, while any other keyword
    // reloads all notes and filters them in memory.
    disposables.add(keywordSubject
        .debounce(500L, TimeUnit.MILLISECONDS)
        .observeOn(Schedulers.io())
        .map(keyword -> TextUtils.isEmpty(keyword)
            ? calculationNoteDao.getAllNotes(fileSortCondition)
            : filterNotes(keyword, calculationNoteDao.getAllNotes(fileSortCondition)))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapter::setItems, CompatUtils::recordNonFatal));

    Dialog dialog = builder.create();
    dialog.setOnShowListener(new DialogShowListener(this, dialog, 0));
    return dialog;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // clear() disposes the pending loads, so a result that arrives later cannot call setItems once
    // the view is gone.
    disposables.clear();
    if (binding != null) {
      binding.unbind();
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();

    if (listenerRef != null) {
      // Clearing the reference lets the detached host be collected even if the fragment object
      // lives on.
      listenerRef.clear();
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Hiding the keyboard is best effort; any failure, such as the fragment having no activity, is
    // swallowed so the selection still proceeds.
    try {
      InputMethodManager inputMethodManager =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(editKeyword.getWindowToken(), 0);
      }
    } catch (Exception ignored) {
      // DO NOTHING
    }

    CalculationNote selectedNote = (CalculationNote) parent.getItemAtPosition(position);
    if (listenerRef != null) {
      SelectNoteListener listener = listenerRef.get();
      if (listener != null) {
        String keyword = editKeyword.getText().toString();
        // The listener is cast to CalcNoteActivity, so a host that implements SelectNoteListener
        // but is another class fails with ClassCastException here. The keyword is set on the
        // activity before the note is loaded.
        CalcNoteActivity activity = (CalcNoteActivity) listener;
        activity.findKeyword = keyword;
        activity.loadNoteById(selectedNote.getId());
      }
    }

    // Dismisses even after the host has saved its state, where a plain dismiss would throw.
    dismissAllowingStateLoss();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // DO NOTHING
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    String keyword = s.toString();
    // The adapter gets the keyword at once, while the list itself changes only when the debounced
    // search delivers.
    adapter.keyword = keyword;
    keywordSubject.onNext(keyword);
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // DO NOTHING
  }

  /**
   * Returns an empty list for an empty or blank keyword, so typing "  " shows no notes, while
   * empty text shows all of them. Saved files are matched on their title and drafts on their draft
   * title, and both are also matched on their formulas, case-insensitively.
   */
  public static ArrayList filterNotes(String keyword, ArrayList calculationNoteArrayList) {
    ArrayList filters = new ArrayList();
    if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
      for (CalculationNote note : (ArrayList<CalculationNote>) calculationNoteArrayList) {
        String target = note.isFile() ? note.getTitle() : note.getDraftTitle();
        if (containsIgnoreCase(target, keyword) || containsIgnoreCase(note.getFormulas(), keyword)) {
          filters.add(note);
        }
      }
    }

    return filters;
  }

  /**
   * Slides the keyword over every start position of target. For "Budget" and "GET", endLimit is 6
   * - 3 = 3, and i = 3 matches "get". When the keyword is longer than target, endLimit is
   * negative, the loop never runs and the result is false. An empty target or keyword also gives
   * false.
   */
  public static boolean containsIgnoreCase(String target, String keyword) {
    if (TextUtils.isEmpty(target) || TextUtils.isEmpty(keyword)) {
      return false;
    }

    int endLimit = target.length() - keyword.length();
    for (int i = 0; i <= endLimit; i++) {
      if (target.regionMatches(true, i, keyword, 0, keyword.length())) {
        return true;
      }
    }

    return false;
  }
}
