/*
 * Shows one note's revisions in a ViewPager2, one HistoryFragment per page, with a restore button.
 * onCreate reads the note id and any saved page, then sets up the adapter and the page callback.
 * It then runs ListenerAdapter on the IO scheduler and hands its result to FileHistoryLoader on
 * the main thread. The restore button runs FileHistoryLoader as a Completable in the same
 * threading. The current page is saved so that historyPage holds it after recreation.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.HistoryEntry;
import unnamed.ListenerAdapter;
import unnamed.PolymorphicHolder;

/**
 * The revisions of one note (extra "id"), newest first, one page each; the restore button saves
 * the shown revision as the note's text.
 */
public class FileHistoryActivity extends LocalizationActivity {

  public static final String EXTRA_NOTE_ID = "id";

  public FileHistoryPagerAdapter adapter;
  public ViewPager2 viewPager;
  public View buttonRestore;
  public long noteId;
  public int historyPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_file_history);
    // Becomes -1 when the intent has no id extra.
    this.noteId = getIntent().getLongExtra(EXTRA_NOTE_ID, -1L);
    // Only restored state sets historyPage; a fresh start leaves it at 0.
    if (savedInstanceState != null) {
      this.historyPage = savedInstanceState.getInt("history_page");
    }
    this.adapter = new FileHistoryPagerAdapter(this);
    // Starts empty, so the pager shows no pages until the loaded result arrives.
    this.adapter.histories = new ArrayList<>();
    this.adapter.appearanceSettings = AppearanceSettings.getInstance();
    this.viewPager = findViewById(R.id.view_pager);
    this.viewPager.setAdapter(this.adapter);
    this.viewPager.registerOnPageChangeCallback(new FileHistoryPageListener(this));
    this.buttonRestore = findViewById(R.id.button_restore);
    // The restore work runs off the main thread, and its completion or error is delivered on the
    // main thread to PolymorphicHolder with kind 4.
    this.buttonRestore.setOnClickListener(view -> Completable.create(new FileHistoryLoader(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PolymorphicHolder(this, 4)));
    Single.create(new ListenerAdapter(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FileHistoryLoader(this));
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key that onCreate reads back into historyPage.
    outState.putInt("history_page", this.viewPager.getCurrentItem());
  }

  /**
   * One revision: line numbers beside the text, both filled by FileHistoryPageListener.
   */
  public static class HistoryFragment extends Fragment {
    public static final String historyKey = "history";
    public static final String appearanceSettingsKey = "appearance_settings";

    public HistoryEntry history;
    public AppearanceSettings appearanceSettings;
    public TextView textLineNo;
    public TextView textViewer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_file_history, container, false);
      // The fragment must be created with arguments holding both keys; requireArguments throws
      // IllegalStateException when there are no arguments.
      this.history = requireArguments().getParcelable(historyKey);
      this.appearanceSettings = requireArguments().getParcelable(appearanceSettingsKey);
      this.textLineNo = view.findViewById(R.id.text_line_no);
      this.textViewer = view.findViewById(R.id.text_viewer);
      return view;
    }
  }
}
