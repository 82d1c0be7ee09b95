package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;

import sidemenu.SideMenuAdapter;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.CompatUtils;
import unnamed.MenuTinter;

/**
 * The main screen's background steps; mode picks the step. 0 shows a loaded note, 1 sets the
 * background image, 2 fills the side menu, 3 saves a new file, 4 updates the open file, 5 shows
 * the title that 6 reads from the database.
 */
public final class CalcNoteTasks implements Action, Callable<Object>, BiConsumer<Object, Throwable> {
  public final CalcNoteActivity activity;
  public final int mode;
  private final String formulas;

  public CalcNoteTasks(CalcNoteActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
    this.formulas = mode == 4 ? activity.editFormulas.getText().toString() : null;
  }

  /** Modes 3 and 4, on the IO scheduler. */
  @Override
  public void run() {
    CalculationNoteDao dao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
    if (mode == 3) {
      dao.insertNote(activity.currentNote);
    } else {
      // The stored copy is read before the update so the diff sees the old formulas.
      CalculationNote stored = dao.getNoteById(activity.currentNote.getId());
      activity.currentNote.setFormulas(formulas);
      dao.updateNote(activity.currentNote);
      new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).writeRevision(stored, activity.currentNote);
    }
  }

  /** Mode 6, on the IO scheduler: the stored title of the open note. */
  @Override
  public Object call() {
    CalculationNote stored = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).getNoteById(activity.currentNote.getId());
    if (stored == null) {
      return "";
    }
    return stored.isFile() ? stored.getTitle() : stored.getDraftTitle();
  }

  /** Modes 0, 1, 2 and 5, on the main thread. */
  @Override
  public void accept(Object value, Throwable error) {
    CalcNoteActivity activity = this.activity;
    if (error != null) {
      CompatUtils.recordNonFatal(error instanceof Exception ? (Exception) error : new RuntimeException(error));
      return;
    }
    switch (mode) {
      case 0: {
        // A loaded note replaces the text and its history; the caret and scroll go where the
        // note was left.
        CalculationNote note = (CalculationNote) value;
        activity.switchNote(note, true);
        activity.editorController.undoManager.setPausing(true);
        activity.editFormulas.setText(note.getFormulas());
        activity.editorController.undoManager.setPausing(false);
        CursorPosition position = note.getCursorPosition();
        String keyword = activity.findKeyword;
        activity.findKeyword = null;
        int index = TextUtils.isEmpty(keyword) || note.getFormulas() == null ? -1 : note.getFormulas().indexOf(keyword);
        if (index >= 0) {
          // Found through FindFileDialog: the caret goes to the first match, scrolled into view.
          MenuTinter.setSelection(activity.editFormulas, index);
          activity.editFormulas.post(new EditorScrollRunnable(activity, index));
        } else if (position != null) {
          try {
            activity.editFormulas.setSelection(Math.min(position.getSelection(), activity.editFormulas.length()));
            activity.scrollView.post(() -> activity.scrollView.scrollTo(0, position.getScrollY()));
          } catch (Exception e) {
            // An old position past the text is left alone.
          }
        }
        activity.closeDrawer();
        break;
      }
      case 1:
        activity.rootView.setBackground((Drawable) value);
        break;
      case 2:
        if (activity.sideMenuAdapter == null) {
          activity.sideMenuAdapter = new SideMenuAdapter(activity);
          activity.recyclerDrawerMenu.setLayoutManager(new LinearLayoutManager(activity));
          activity.recyclerDrawerMenu.setAdapter(activity.sideMenuAdapter);
        }
        activity.sideMenuAdapter.setItems((List) value);
        break;
      default: {
        String title = (String) value;
        activity.toolbar.setTitle(TextUtils.isEmpty(title) ? activity.getString(com.aldelio.notecal.R.string.app_name) : title);
        break;
      }
    }
  }
}
