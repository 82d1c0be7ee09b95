/*
 * Handles two activity results, chosen by type. Type 0 reloads the user-defined function list
 * whatever the result code. Any other type reads the placeholder chosen for the template editor.
 * target must be the activity that matches type, because each branch casts it directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.ui.activity.TemplatePlaceholderActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;

import java.util.List;

/**
 * Type 0: the function list is read again after the function wizard stored a function. Type 1:
 * the chosen placeholder's tag is put over the template editor's selection when the editor resumes.
 */
public final class ResultCallback4 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public ResultCallback4(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 0: {
                UserDefinedFunctionListPreferenceActivity activity = (UserDefinedFunctionListPreferenceActivity) this.target;
                List items = activity.functionAdapter.items;
                // The list is cleared and refilled in place, so the adapter keeps the same list
                // object, and then the whole list is redrawn.
                items.clear();
                items.addAll(UserDefinedFunctionManager.load());
                activity.functionAdapter.notifyDataSetChanged();
                return;
            }
            // Every type other than 0 lands here, not only type 1.
            default: {
                UserDefinedTemplateEditorPreferenceActivity activity = (UserDefinedTemplateEditorPreferenceActivity) this.target;
                Intent data = result.getData();
                // A cancelled pick or a result without data leaves any earlier pendingInsertion in
                // place.
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    int start = data.getIntExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_START, 0);
                    // End defaults to start, so a missing end means an empty selection. min and
                    // max put the two in order; for example, start 9 and end 4 give the range 4 to
                    // 9.
                    int end = data.getIntExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_END, start);
                    // The editor puts it in place when it resumes.
                    activity.pendingInsertion = new PendingInsertion(
                            data.getStringExtra(TemplatePlaceholderActivity.EXTRA_PLACEHOLDER), Math.min(start, end), Math.max(start, end));
                }
            }
        }
    }
}
