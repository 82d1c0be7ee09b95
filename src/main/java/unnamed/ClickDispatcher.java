/*
 * Routes each click to one action chosen by kind, using target as the screen, view or data that
 * action works on: opening the file finder, removing a leftover trash view, showing the cursor,
 * showing help, collapsing a toolbar, starting editor screens for new entries, or saving a list
 * item dialog. The dispatcher holds no state beyond the two final fields set once in the
 * constructor.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.FindFileDialog;
import com.aldelio.notecal.ui.fragment.ListItemHolder;
import com.aldelio.notecal.ui.fragment.UserDefinedListItemValueInputDialog;
import com.aldelio.notecal.ui.view.KeyboardlessEditText;
import com.google.android.material.snackbar.Snackbar;

/**
 * One listener class serves many buttons: kind picks the branch, and target must be the type that
 * branch casts it to, or the click throws ClassCastException. In the build: 2, 13, 14, 17, 19, 22,
 * the user-defined lists' 24 to 27 and the list item dialog's save (default); the other kinds
 * stand unchanged in ClickDispatcherOther, out of the build.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2: {
                CalcNoteActivity self = (CalcNoteActivity) target;
                // Opens the find-file dialog with files sorted by modification time, newest first.
                FindFileDialog.show(self.getSupportFragmentManager(), FileSortCondition.MODIFICATION_TIME_DESC);
                return;
            }
            case 13: {
                // The warning is recorded before the removal is tried, so it is logged even when
                // removeView fails.
                CompatUtils.recordNonFatal(new WarningException("A FloatingTrashView is remaining on the screen for any reason."));
                TrashView self = (TrashView) target;
                ViewManager wm = self.windowManager;
                // Any exception from removeView is dropped and the click ends normally.
                try {
                    wm.removeView(self);
                } catch (Exception ignored) {
                }
                return;
            }
            // Tapping the field makes its cursor visible again.
            case 14:
                ((KeyboardlessEditText) target).setCursorVisible(true);
                return;
            // The help text (HTML) shows in a snackbar that stays until its Close button is tapped.
            case 17: {
                // The HTML is rebuilt from the StringBuilder's current content on each click, and
                // the message text is then set to white.
                Snackbar snackbar = Snackbar.make(v, Html.fromHtml(((StringBuilder) target).toString()), Snackbar.LENGTH_INDEFINITE);
                ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
                // The Close action dismisses the same snackbar instance made by this click.
                snackbar.setAction("Close", close -> snackbar.dismiss());
                snackbar.show();
                return;
            }
            case 19: {
                ResultsDialogItemListPreferenceActivity self = (ResultsDialogItemListPreferenceActivity) target;
                // The editor starts with no extras; whatever it returns goes to the launcher's
                // registered callback, not to this listener.
                Intent intent = new Intent(self, ResultsDialogItemEditPreferenceActivity.class);
                self.addResultLauncher.launch(intent, null);
                return;
            }
            // Collapses the toolbar's expanded action view.
            case 22:
                ((Toolbar) target).collapseActionView();
                return;
            // Cases 24 to 26 share one pattern: build an explicit intent for the matching editor
            // and start it through that list screen's own launcher.
            case 24: {
                UserDefinedActionListPreferenceActivity self = (UserDefinedActionListPreferenceActivity) target;
                Intent intent = new Intent(self, UserDefinedActionEditorPreferenceActivity.class);
                self.createLauncher.launch(intent, null);
                return;
            }
            case 25: {
                UserDefinedConstantListPreferenceActivity self = (UserDefinedConstantListPreferenceActivity) target;
                Intent intent = new Intent(self, UserDefinedConstantEditorPreferenceActivity.class);
                self.editorResultLauncher.launch(intent, null);
                return;
            }
            case 26: {
                UserDefinedFunctionListPreferenceActivity self = (UserDefinedFunctionListPreferenceActivity) target;
                Intent intent = new Intent(self, UserDefinedFunctionEditorPreferenceActivity.class);
                self.settingsLauncher.launch(intent, null);
                return;
            }
            case 27: {
                // Opens the value input dialog with two empty strings and -1 as its arguments.
                UserDefinedListItemValueInputDialog.show(
                        ((UserDefinedListEditorPreferenceActivity) target).getSupportFragmentManager(),
                        "", "", -1);
                return;
            }
            default:
                // Any other kind expects a ListItemHolder whose dialog field holds a
                // UserDefinedListItemValueInputDialog, which is then saved.
                UserDefinedListItemValueInputDialog.saveItem((UserDefinedListItemValueInputDialog) ((ListItemHolder) target).dialog);
                return;
        }
    }

    /**
     * kind fixes which branch runs and what type target must be.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
