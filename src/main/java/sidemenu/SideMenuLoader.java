/*
 * Walks the activity's sideMenuItems in order and returns a new list. It reads the note database
 * and the stored templates along the way, and SideMenuAdapter.setItems takes the result.
 */
package sidemenu;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Builds the side menu on the IO scheduler: the header and the visible rows in the stored order,
 * the saved files and drafts (in the chosen sort order) after FILES, the templates in TEMPLATES'
 * place.
 */
public final class SideMenuLoader implements Callable<List> {
  public final CalcNoteActivity activity;

  public SideMenuLoader(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public List call() {
    ArrayList<SideMenuItem> items = new ArrayList<>();
    // The unchecked cast relies on sideMenuItems holding only SideMenuItem objects.
    for (SideMenuItem row : (List<SideMenuItem>) activity.sideMenuItems) {
      SideMenuAction action = row instanceof ActionSideMenuItem ? ((ActionSideMenuItem) row).action : null;
      // Rows that are not actions, such as the header, are always kept. Action rows with action id
      // 0 (RESERVED, TEMPLATES, TUTORIAL) are dropped, but TEMPLATES still expands below, so its
      // templates take its place.
      if (action == null || action.getActionId() != 0) {
        items.add(row);
      }
      if (action == SideMenuAction.FILES) {
        // The sort order is read each time the menu is built, so a changed sort shows on the next
        // load.
        FileSortCondition sort = (FileSortCondition) PreferenceStore.getValue(PreferenceKey.FILE_SORT_CONDITION);
        for (CalculationNote note : new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).getAllNotes(sort)) {
          // Notes that are neither files nor drafts are skipped. A file shows its title, and a
          // draft shows its draft title.
          if (note.isFile() || note.isDraft()) {
            items.add(new FileSideMenuItem(note.getId(), note.isFile() ? note.getTitle() : note.getDraftTitle()));
          }
        }
      } else if (action == SideMenuAction.TEMPLATES) {
        for (UserDefinedTemplate template : UserDefinedTemplateManager.load()) {
          items.add(new TemplateSideMenuItem(template));
        }
      }
    }
    // The raw List return type matches setItems, which takes a raw List.
    return items;
  }
}
