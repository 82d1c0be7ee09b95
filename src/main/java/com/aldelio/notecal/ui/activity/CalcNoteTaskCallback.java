/*
 * Carries the main note screen's background jobs and their callbacks in one class, with mode
 * choosing the branch each interface method takes. execute and the default subscribe branch
 * compare or save the editor text against the stored note through CalculationNoteDao, and the save
 * paths also write a compressed formula diff to the changelog. onSuccess applies results to the
 * activity: mode 0 sets the background image, mode 1 builds the drawer menu, and any other mode
 * treats the result as a changed flag for the toolbar title. onNext fills the editor with tutorial
 * sample text. Branches read and write fields of the shared CalcNoteActivity directly.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AdFeature;
import unnamed.AdSpaceItem;
import unnamed.NoteDatabaseHelper;
import unnamed.BackgroundDrawable;
import unnamed.DiffCodec;
import unnamed.CalculationNoteDao;
import unnamed.CanvasZHelper;
import unnamed.CompatUtils;
import unnamed.CompletionEmitter;
import unnamed.CompletionTask;
import unnamed.NavigationDrawerAdapter;
import unnamed.NavigationItem;
import unnamed.ChangelogDao;
import unnamed.Preconditions6;
import unnamed.ResultObserver;
import androidx.preference.PreferenceManager;
import unnamed.SubscriptionHandle;
import unnamed.Task2;
import unnamed.TaskCallback;
import unnamed.TouchTarget;
import unnamed.TutorialTarget;
import unnamed.TutorialTargetListener;

public final class CalcNoteTaskCallback implements ResultObserver, CompletionTask, Task2, TutorialTargetListener {
  public final CalcNoteActivity activity;
  /**
   * Selects the branch in every switch below, so one instance serves one role and the same number
   * means different things per method: 0 is the background image in onError and onSuccess, while 2
   * is the insert-or-update save in subscribe.
   */
  public final int mode;

  public CalcNoteTaskCallback(CalcNoteActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  private final void ignoreError(Throwable e) {
  }

  private final void ignoreBackgroundSubscribe(SubscriptionHandle subscriptionHandle) {
  }

  private final void ignoreDrawerSubscribe(SubscriptionHandle subscriptionHandle) {
  }

  private final void ignoreTitleSubscribe(SubscriptionHandle subscriptionHandle) {
  }

  // ResultObserver
  @Override
  public void onSubscribe(SubscriptionHandle subscriptionHandle) {
    final int mode = this.mode;
    switch (mode) {
    }
  }

  @Override
  public void onNext(TouchTarget touchTarget) {
    final int mode = this.mode;
    final CalcNoteActivity activity = this.activity;
    // Each mode replaces the editor text with a fixed tutorial sample that grows step by step:
    // mode 7 adds a comment line and a second sum, mode 8 adds "$2 - $3", and the default extends
    // the first sum. The cast throws ClassCastException if the target is not a TutorialTarget.
    switch (mode) {
      case 6:
        final TutorialTarget listener6 = (TutorialTarget) touchTarget;
        activity.editFormulas.setText("80 + 70");
        break;

      case 7:
        final TutorialTarget listener7 = (TutorialTarget) touchTarget;
        activity.editFormulas.setText(
            "This is comment!!\n" +
                "80 + 70\n" +
                "20 + 30");
        break;

      case 8:
        final TutorialTarget listener8 = (TutorialTarget) touchTarget;
        activity.editFormulas.setText(
            "This is comment!!\n" +
                "80 + 70\n" +
                "20 + 30\n" +
                "$2 - $3");
        break;

      default:
        final TutorialTarget listener9 = (TutorialTarget) touchTarget;
        activity.editFormulas.setText(
            "This is comment!!\n" +
                "80 + 70 + 100\n" +
                "20 + 30\n" +
                "$2 - $3");
        break;
    }
  }

  @Override
  public void execute(TaskCallback taskCallback) {
    final CalcNoteActivity activity = this.activity;
    // observe the note is updated or not
    try {
      // Reports true only when the stored note exists and differs from the editor text; a missing
      // note or any exception reports false rather than an error, so the default branch of
      // onSuccess shows no change marker.
      final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
      final CalculationNote originalNote = calculationNoteDao.getNoteById(activity.currentNote.getId());
      if ((originalNote != null) && originalNote.isChanged(activity.editFormulas.getText())) {
        taskCallback.onSuccess(true);
      } else {
        taskCallback.onSuccess(false);
      }
    } catch (Exception e) {
      taskCallback.onSuccess(false);
    }
  }

  @Override
  public void onRelease(TouchTarget touchTarget) {
    final int mode = this.mode;
    final TutorialTarget releasedTarget = (TutorialTarget) touchTarget;
    switch (mode) {
    }
  }

  @Override
  public void subscribe(CompletionEmitter emitter) {
    final int mode = this.mode;
    final CalcNoteActivity activity = this.activity;
    switch (mode) {
      case 2:
        try {
          // Mode 2 saves the current note as it stands, without copying the editor text into its
          // formulas: a note with no id is inserted, otherwise it is updated and a changelog diff
          // is written.
          final NoteDatabaseHelper appContext = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext());
          final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(appContext);
          final CursorPosition cursorPosition = new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY());
          activity.currentNote.setCursorPosition(cursorPosition);
          final Long noteId = activity.currentNote.getId();
          if (noteId == null) {
            calculationNoteDao.insertNote(activity.currentNote);
          } else {
            // The stored copy must be read before updateNote overwrites it, since the diff is
            // taken between that copy and the current note.
            final CalculationNote originalNote = calculationNoteDao.getNoteById(activity.currentNote.getId());
            calculationNoteDao.updateNote(activity.currentNote);
            try {
              final byte[] diffData = DiffCodec.compress(DiffCodec.diffFormulas(originalNote, activity.currentNote));
              // A null diff writes nothing; otherwise pruneDiffs is called for the same external
              // id right after the write.
              if (diffData != null) {
                ChangelogDao noteDiffDao = new ChangelogDao(appContext);
                noteDiffDao.write(activity.currentNote, false, diffData);
                noteDiffDao.pruneDiffs(activity.currentNote.getExternalId());
              }
            } catch (IOException e) {
              // A failed diff is only recorded as non-fatal; the note update has already happened
              // and the emitter still completes.
              CompatUtils.recordNonFatal(e);
            }
          }
          emitter.onComplete();
        } catch (Exception e) {
          emitter.onError(e);
        }
        break;

      default:
        try {
          final NoteDatabaseHelper appContext = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext());
          final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(appContext);
          // Unlike mode 2, this branch copies the editor text into the note before updating, and
          // always takes the update path rather than inserting.
          final CalculationNote originalNote = calculationNoteDao.getNoteById(activity.currentNote.getId());
          activity.currentNote.setFormulas(activity.editFormulas.getText().toString());
          final CursorPosition cursorPosition = new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY());
          activity.currentNote.setCursorPosition(cursorPosition);
          calculationNoteDao.updateNote(activity.currentNote);
          try {
            final byte[] diffData = DiffCodec.compress(DiffCodec.diffFormulas(originalNote, activity.currentNote));
            if (diffData != null) {
              ChangelogDao noteDiffDao = new ChangelogDao(appContext);
              noteDiffDao.write(activity.currentNote, false, diffData);
              noteDiffDao.pruneDiffs(activity.currentNote.getExternalId());
            }
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // A stored time of 0, the default when the key is absent, means no verification has
            // been recorded, so the age check is skipped.
            final long lastVerifiedAt = sharedPreferences.getLong("last_verified_time", 0L);
            // once verified, re-verification may run when the last one is older than 14 days
            if (lastVerifiedAt > 0L) {
              if (System.currentTimeMillis() - lastVerifiedAt > 1209600000L) {
                if (Preconditions6.randomChance(50000)) {
                  CanvasZHelper.runVerification();
                }
              }
              return;
            }
          } catch (IOException e) {
            CompatUtils.recordNonFatal(e);
          }
          emitter.onComplete();
        } catch (Exception e) {
          emitter.onError(e);
        }
        break;
    }
  }

  @Override
  public void onError(Throwable e) {
    // Only modes 0 and 1 report failures; any other mode ignores the error.
    final int mode = this.mode;
    switch (mode) {
      case 0:
        // background image
        CompatUtils.recordNonFatal(new WarningException("Failed to read an background image", e));
        break;

      case 1:
        // drawer menu
        CompatUtils.recordNonFatal(new WarningException("Failed to initialize a drawer menu", e));
        break;
    }
  }

  @Override
  public void onSuccess(Object o) {
    final int mode = this.mode;
    final CalcNoteActivity activity = this.activity;
    switch (mode) {
      case 0:
        // background image
        final Drawable drawable = (Drawable) o;
        final BackgroundDrawable rootLayoutDrawable = new BackgroundDrawable(drawable, 1);
        activity.rootView.setBackground(rootLayoutDrawable);
        break;

      case 1:
        // drawer menu
        List navigationItemList = (List) o;
        // With ads enabled, one AdSpaceItem is inserted. The scan walks items by type and inserts
        // before the first item where type 2 is followed by type 1, or type 3, 4 or 7 by type 2,
        // then stops; e.g. types [3,3,2] get the spacer at index 2. currentTypeId starts at 0, so
        // the first item never matches.
        if (AdFeature.INSTANCE.isEnabled()) {
          int currentTypeId = 0;
          boolean addedSpacer = false;
          for (int i = 0; i < navigationItemList.size(); i++) {
            NavigationItem item = (NavigationItem) navigationItemList.get(i);
            if (currentTypeId != item.getType()) {
              if (((currentTypeId == 2) && (item.getType() == 1)) ||
                  (((currentTypeId == 3) || (currentTypeId == 4) || (currentTypeId == 7)) && (item.getType() == 2))) {
                navigationItemList.add(i, new AdSpaceItem());
                addedSpacer = true;
                break;
              }
              currentTypeId = item.getType();
            }
          }

          // Without such a boundary the spacer goes at 60 percent of the list, rounded down: 10
          // items put it at index 6, 1 item at index 0. Only an empty list makes the index reach
          // the size, and then it is placed at 0.
          if (!addedSpacer) {
            final int spacerIndex = (int) (navigationItemList.size() * 0.6);
            navigationItemList.add(spacerIndex >= navigationItemList.size() ? Math.max(0, navigationItemList.size() - 1) : spacerIndex,
                new AdSpaceItem());
          }
        }

        // A new adapter is built on each result, and the same activity fills all three weak
        // context references.
        activity.drawerMenuAdapter = new NavigationDrawerAdapter(activity, activity.drawerMenuCallback, navigationItemList);
        activity.drawerMenuAdapter.contextFragment = new WeakReference<>(activity);
        activity.drawerMenuAdapter.contextDialog = new WeakReference<>(activity);
        activity.drawerMenuAdapter.contextActivity = new WeakReference<>(activity);
        if (activity.currentNote != null) {
          activity.drawerMenuAdapter.selectedId = activity.currentNote.getId();
        }
        // The layout manager is created only the first time, so later rebuilds reuse it.
        if (activity.recyclerDrawerMenu.getLayoutManager() == null) {
          activity.recyclerDrawerMenu.setLayoutManager(new LinearLayoutManager(activity));
        }
        activity.recyclerDrawerMenu.setAdapter(activity.drawerMenuAdapter);

        // The touch callback is pointed at the new adapter so it acts on the list now shown.
        if (activity.itemTouchCallback != null) {
          activity.itemTouchCallback.adapter = activity.drawerMenuAdapter;
        }

        // Saved layout manager state is applied after the adapter is set, then cleared so it is
        // restored only once.
        if (activity.drawerMenuState != null) {
          if (activity.recyclerDrawerMenu.getLayoutManager() != null) {
            activity.recyclerDrawerMenu.getLayoutManager().onRestoreInstanceState(activity.drawerMenuState);
            activity.drawerMenuState = null;
          }
        }
        break;

      default:
        // Any other mode receives the changed flag from execute: "*" is appended to the file title
        // or draft title, and an unchanged note resets the change watcher.
        final Boolean isNoteChanged = (Boolean) o;
        final String indicator = isNoteChanged ? "*" : "";
        if (activity.currentNote != null) {
          if (activity.currentNote.isFile()) {
            activity.toolbar.setTitle(activity.currentNote.getTitle() + indicator);
          } else {
            activity.toolbar.setTitle(activity.currentNote.getDraftTitle() + indicator);
          }
        }
        if (!isNoteChanged) {
          activity.changeWatcher.reset();
        }
    }
  }
}
